/*
 * Shows the user's favorite channels in a four-column grid and tracks which grid row holds focus
 * as the D-pad moves. Channel lists go from the presenter into the adapter through
 * onChannelsUpdated, and clicks go back through onChannelClicked. Each resume fetches favorite ids
 * off the main thread and passes them to refreshChannels. Each pause cancels any pending fetch and
 * saves pendingChannels. The presenter must be assigned before the fragment resumes.
 */
package channel

import app.util.showToast
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.analytics.events.FavoritesEventKey
import app.player.HiltFragment
import app.ui.base.NavigationHost
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.MultiViewAdapter
import app.ui.model.UiChannel
import app.ui.input.KeyInterceptor
import screen.KeyHandleResult
import app.channellist.ChannelListCallback
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentFavoriteChannelsEditBinding
import net.soldenia.core.repository.ApiException

/** Show favorite channels to edit them */
class FavoriteChannelsEditFragment : HiltFragment(2),
    NavigationHost, ChannelContract {
    val binding by viewBinding(FragmentFavoriteChannelsEditBinding::bind)
    /**
     * Item clicks go straight to the presenter, and the list callback is given an empty body.
     */
    internal val adapter = MultiViewAdapter(ChannelListCallback {}) { presenter.onChannelClicked(it) }
    /**
     * This is null when the activity doesn't implement KeyInterceptor, which makes the check in
     * getTab false.
     */
    private val keyInterceptor by lazy { activity as? KeyInterceptor }
    /**
     * The grid row of the current focus, counted from 0, which scrollToPosition and
     * isTabSelectable reset.
     */
    private var focusedRow = 0

    lateinit var presenter: ChannelListViewModel

    override fun getEventKey() = FavoritesEventKey

    override fun getTab(keyCode: Int): KeyHandleResult {
        // While focusRequested is set, any key the activity's interceptor claims never reaches the
        // row tracking below.
        if (focusRequested && keyInterceptor?.intercept(keyCode) == true) {
            return KeyHandleResult.CONSUMED
        }
        // focusedRow mirrors the 4-column grid; DOWN stops at (items.size - 1) / 4, so 10 items allow
        // rows 0 to 2.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (focusedRow == 0) {
                // UP on the top row is left unhandled. Every other key returns TOSUPER, even DOWN
                // on the last row, which leaves focusedRow unchanged.
                return KeyHandleResult.NOTHANDLED
            }
            focusedRow--
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
            focusedRow < (adapter.currentList.size - 1) / 4
        ) {
            focusedRow++
        }
        return KeyHandleResult.TOSUPER
    }

    override fun getOverlayView(): View
        = binding.channelsGrid

    override fun getPresenter(): Any = presenter

    // The outcome of a save, as the presenter reports it.
    override fun showMessage(messageRes: Int) = showToast(this, messageRes, true)

    override fun onChannelsUpdated(channels: List<UiChannel>) = adapter.submitList(channels)

    override fun isTabSelectable(): Boolean {
        // Returns false when focus is already on row 0. Otherwise, for example from row 2, it
        // scrolls to the top, sets row 0 and returns true.
        if (focusedRow <= 0) return false
        focusedRow = 0
        scrollToPosition(0)
        return true
    }

    override fun reload() {
        scrollToPosition(0)
    }

    override fun onPause() {
        super.onPause()
        // right away cancel pending fetch operation if any
        presenter.fetchJob?.cancel()

        // save channels
        GlobalScope.launch { presenter.refreshChannels(presenter.pendingChannels) }
    }

    override fun onResume() {
        super.onResume()
        presenter.launch {
            // reload channels
            val fetchedFavoritesChannels = try {
                withContext(presenter.ioDispatcher) {
                    presenter.userRepository.getFavoriteChannelIds()
                }
            } catch (exception: ApiException) {
                // On an ApiException the error is reported on the main dispatcher and
                // refreshChannels is skipped.
                withContext(presenter.mainDispatcher) {
                    presenter.onFetchError(exception)
                }
                return@launch
            }

            presenter.refreshChannels(fetchedFavoritesChannels)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            channelsGrid.apply {
                setHasFixedSize(false)
                // These 4 columns must match the divisor 4 in getTab and scrollToPosition.
                setNumColumns(4)
                val scaledSpacing = context.resources.getDimensionPixelSize(R.dimen.lh_separation)
                setColumnWidth(scaledSpacing)
                adapter = this@FavoriteChannelsEditFragment.adapter
            }
        }
    }

    fun scrollToPosition(position: Int) {
        // An out-of-range position shows an error toast and leaves focusedRow as it was.
        if (position !in 0..adapter.itemCount) {
            // position out of range
            showToast(this, R.string.general_error, true)
            return
        }

        // If close to the item then do a smooth scroll effect for UI effects
        if (abs(position - binding.channelsGrid.selectedPosition) < 8) {
            binding.channelsGrid.smoothScrollToPosition(position)
        } else {
            binding.channelsGrid.scrollToPosition(position)
        }

        // With four columns, position 9 gives row 2.
        focusedRow = position / 4
    }
}
