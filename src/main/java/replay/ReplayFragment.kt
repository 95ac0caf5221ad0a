/*
 * Shows one home's replay tiles, chosen by the HOME_ID_ARG argument, in a five-column grid. Each
 * resume reloads them through the view model, which fills the adapter or swaps in an empty-content
 * view whose button routes home. currentRow tracks how many grid rows the D-pad has moved down. It
 * decides when focus passes from the default view into the content and back, and it is reset on
 * reload and tab reselection.
 */
package replay

import app.replay.ShowMoreAdapter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.replay.details.HomeRouting
import app.ui.base.MainFragment
import app.ui.base.NavigationHost
import app.config.AppConfig
import app.analytics.events.EventKey
import app.analytics.events.PlainEvent
import events.SourceType
import kotlinx.coroutines.launch
import screen.ContainerType
import screen.KeyHandleResult
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentReplayBinding
import net.soldenia.androidtv.ui.main.replay.ReplayActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import by.kirich1409.viewbindingdelegate.viewBinding

class ReplayFragment : MainFragment<ReplayViewModel>(R.layout.fragment_replay), NavigationHost {

    val viewModel = ReplayViewModel(this)

    override fun getPresenter() = viewModel
    private val binding: FragmentReplayBinding by viewBinding(FragmentReplayBinding::bind)
    private var currentRow = 0
    internal val adapter = ShowMoreAdapter(viewModel::requestNavigation)

    override fun getOverlayView(): View
        = binding.root

    override fun getImgUrl(): FormattedImgUrl? = null

    override fun getContainer(): ContainerType = ContainerType.MIDDLE_CONTAINER

    override fun reload() {
        binding.replayList.scrollToPosition(0)
        currentRow = 0
    }

    override fun getEventKey(): EventKey
        = arguments?.getString(HOME_ID_ARG)?.let {
            // A home id of "abc" gives the event key replay_portal_abc, and a missing id falls
            // back to SourceType.UNKNOWN.
            PlainEvent(String.format("replay_portal_%s", it))
        } ?: SourceType.UNKNOWN

    override fun markFocusRequested() {
        super.markFocusRequested()
        AppConfig.gaVideoStatsManager.source = GAVideoSource.REPLAY
    }

    override fun getTab(keyCode: Int): KeyHandleResult {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // On the top row UP is reported as not handled and currentRow stays at 0.
                if (currentRow == 0) {
                    return KeyHandleResult.NOTHANDLED
                }
                // Moving from row 1 to row 0 hands focus back to the default view.
                if (currentRow == 1) {
                    requestDefaultFocus()
                }
                currentRow--
                KeyHandleResult.TOSUPER
            }
            // Down stops at the last row index. With 12 items, (12 - 1) / 5 = 2, so currentRow
            // never passes 2. Reaching row 1 moves focus into the content.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // The grid shows 5 items per row
                if (currentRow < (adapter.itemCount - 1) / 5) currentRow++
                if (currentRow == 1) {
                    requestContentFocus()
                }
                KeyHandleResult.TOSUPER
            }
            else -> KeyHandleResult.TOSUPER
        }
    }

    override fun isTabSelectable(): Boolean {
        // Below the top row, reselecting the tab resets currentRow, scrolls the list back to the
        // start, refocuses the default view and returns true. On the top row it returns false.
        if (currentRow > 0) {
            currentRow = 0
            // Animate back to the top only when it is close enough
            if (binding.replayList.selectedPosition < 20) {
                binding.replayList.smoothScrollToPosition(0)
            } else {
                binding.replayList.scrollToPosition(0)
            }
            requestDefaultFocus()
            return true
        }
        return false
    }

    /**
     * The list and the no-content placeholder are toggled as opposites, so only one of them is
     * visible at a time.
     */
    internal fun setContentVisible(visible: Boolean) {
        binding.replayList.visibility = if (visible) View.VISIBLE else View.GONE
        binding.hasContent.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        val homeId = arguments?.getString(HOME_ID_ARG)
        // The list is refreshed on every resume, not only the first, so returning to the screen
        // reloads the tiles.
        viewModel.launch {
            viewModel.refreshReplayList(homeId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.replayList) {
            setHasFixedSize(true)
            setNumColumns(5)
            adapter = this@ReplayFragment.adapter
            // Only inside ReplayActivity does the list get the larger top padding, and the other
            // three paddings are kept.
            if (activity is ReplayActivity) {
                resources.getDimensionPixelSize(R.dimen.replay_activity_portal_padding_top).let {
                    setPadding(paddingLeft, it, paddingRight, paddingBottom)
                }
            }
        }
        binding.emptyContentView.apply {
            updatePlaying(true)
            setTitle(R.string.VideoClub_NoPortal_Online)
            setDescription(R.string.VideoClub_NoPortal_Online_Label)
        }
        binding.button.apply {
            setText(R.string.VideoClub_NoPortal_Online_Button)
            // The empty-state button uses the same navigation method as the tiles, passing the
            // home route.
            setOnClickListener { viewModel.requestNavigation(HomeRouting.routeToHome()) }
        }
    }

    companion object {
        const val HOME_ID_ARG = "HOME_ID_ARG"
    }
}
