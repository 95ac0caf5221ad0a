/*
 * Shows the adult VOD catalogue as a five-column grid under a toolbar and tracks the focused row
 * so D-pad keys can hide or show the menu. Each onResume runs AdultVodUpdater on the view model's
 * scope, and the updater loads the items, fills the shared adapter and calls setContentVisible.
 * currentRow is state shared between these pieces: getTab moves it, reload and isTabSelectable
 * reset it, and the updater lifts it back to 0. Clicks on grid items go to the view model's
 * requestNavigation.
 */
package app.vod3

import app.replay.ShowMoreAdapter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import app.config.AppConfig
import kotlinx.coroutines.launch
import app.ui.base.MainFragment
import app.ui.base.NavigationHost
import screen.ContainerType
import screen.KeyHandleResult
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentAdultVodBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import app.analytics.events.VodAdult
import app.tv.ui.SubMenuToolbarData

class AdultVodFragment : MainFragment<AdultVodViewModel>(R.layout.fragment_adult_vod), NavigationHost {
    /**
     * -1 means the toolbar has focus, 0 is the first grid row.
     */
    var currentRow = 0

    val viewModel = AdultVodViewModel(this)

    override fun getPresenter() = viewModel

    val binding by viewBinding(FragmentAdultVodBinding::bind)

    override fun getOverlayView(): View = binding.root

    val adapter = ShowMoreAdapter(viewModel::requestNavigation, 0)

    override fun getEventKey() = VodAdult.VOD_ADULT

    override fun getImgUrl(): FormattedImgUrl? = null

    override fun getContainer(): ContainerType = ContainerType.MIDDLE_CONTAINER

    override fun reload() {
        binding.gridView.scrollToPosition(0)
        currentRow = 0
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the grid is reloaded each time the screen comes back.
        viewModel.launch { AdultVodUpdater(viewModel).invoke() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = getString(R.string.adult_vod_title)
        binding.toolbar.setContent(SubMenuToolbarData(title, null)) {
            requireActivity().onBackPressed()
        }

        binding.gridView.apply {
            setHasFixedSize(true)
            // getTab divides by this same 5 when it works out the last row.
            setNumColumns(5)
            adapter = this@AdultVodFragment.adapter
        }
        binding.emptyContent.apply {
            setTitle(R.string.empty_category)
            setDescription(R.string.empty_adult_category_description)
        }
        binding.button.apply {
            setText(R.string.shows_purchases_button)
            setOnClickListener {
                requestFocus()
            }
        }
    }

    override fun markFocusRequested() {
        super.markFocusRequested()
        AppConfig.gaVideoStatsManager.source = GAVideoSource.VOD
    }

    /**
     * With 12 items, maxRow is 11 / 5 = 2, so DOWN stops at row 2, and with 0 items it is -1 / 5 =
     * 0. Reaching row 1 hides the menu. UP from row 1 shows it again, and UP from row 0 moves
     * focus to the toolbar.
     */
    override fun getTab(keyCode: Int): KeyHandleResult = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_DOWN -> {
            val maxRow = (adapter.itemCount - 1) / 5 // 5 = numColumns
            if (currentRow < maxRow) currentRow++
            if (currentRow == 1) {
                hideMenu()
            }
            KeyHandleResult.TOSUPER
        }
        KeyEvent.KEYCODE_DPAD_UP -> when (currentRow) {
            -1 -> KeyHandleResult.NOTHANDLED
            0 -> {
                binding.toolbar.requestFocus()
                currentRow--
                KeyHandleResult.TOSUPER
            }
            1 -> {
                showMenu()
                currentRow--
                KeyHandleResult.TOSUPER
            }
            else -> {
                currentRow--
                KeyHandleResult.TOSUPER
            }
        }
        else -> KeyHandleResult.TOSUPER
    }

    override fun isTabSelectable(): Boolean {
        // Only accepted when focus is below the first row. The grid is then sent back to the top,
        // with a smooth scroll from positions under 20 and a jump from further down.
        if (currentRow <= 0) return false
        currentRow = 0
        if (binding.gridView.selectedPosition < 20) {
            binding.gridView.smoothScrollToPosition(0)
        } else {
            binding.gridView.scrollToPosition(0)
        }
        showMenu()
        return true
    }

    /**
     * Passing true shows the grid and hides both the empty message and the group. Passing false
     * does the reverse.
     */
    fun setContentVisible(visible: Boolean) {
        binding.emptyContent.show(!visible)
        binding.group.visibility = if (visible) View.GONE else View.VISIBLE
        binding.gridView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
