/*
 * Shows the channels of one filter in a four-column grid and keeps a row counter that the parent
 * tab host uses to decide when focus leaves the grid. getTab moves currentRowIndex with the D-pad
 * keys, and scrollToRow moves the grid selection and recomputes the row, so the two stay in step.
 * showItems switches between the grid and the empty-state group, and onEmpty fills that group with
 * the filter's texts and a button routed to navigationRequest. sourceLoader reloads the player
 * source on resume and when focus is requested, and onPause cancels its job.
 */
package app.channel

import app.utils.showToast
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.analytics.events.AllChannels
import app.analytics.events.EventKey
import app.analytics.events.FavoriteChannelsEventKey
import app.analytics.events.IncludedChannels
import app.channels.ChannelItem
import app.config.AppConfig
import screen.ContainerType
import app.player.HiltFragment
import screen.KeyHandleResult
import app.player5.TvPlayerSourceBuilder
import app.player7.ParentalControl
import app.selection.ItemSelectionListener
import app.tv.ui.ChannelNumberDialog
import app.ui.base.NavigationHost
import app.ui.model.StrResource
import app.blur.BackgroundBlurCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import utils.showError
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentChannelsBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.player.v2.PlayerPipManager

/**
 * Grid of channels for one ChannelFilter, read from ARG_TYPE_KEY. Rows are counted in groups of 4
 * positions, matching COLUMNS.
 */
@AndroidEntryPoint
class ChannelsFragment : HiltFragment(1), ListView, NavigationHost {

    private val binding by viewBinding(FragmentChannelsBinding::bind)

    /**
     * Created again in every onViewCreated; because it is lateinit, any key or scroll call before
     * the first onViewCreated throws.
     */
    internal lateinit var channelItemAdapter: ChannelListAdapter
    /**
     * Row of the selection, counting from 0 at the top; item position p lies on row p / COLUMNS,
     * so position 9 is on row 2. Zero is what the up key and isTabSelectable treat as the top.
     */
    private var currentRowIndex = 0
    @Inject
    lateinit var playerSourceBuilder: TvPlayerSourceBuilder

    @Inject
    lateinit var playerPipManager: PlayerPipManager

    @Inject
    lateinit var parentalTokenService: ParentalTokenService

    @Inject
    lateinit var playerController: ParentalControl


    private var scrollListener: ScrollStateUpdater? = null

    /**
     * The adapter and the ScrollStateUpdater attached in onViewCreated get this same flow
     * instance.
     */
    private val scrollState = MutableStateFlow(0)
    private val backgroundBlurCallback = BackgroundBlurCallback(this)
    private val selectionListener: ItemSelectionListener = ItemSelectionListener(this, 8)

    /**
     * lazy keeps its first result, so a first access before the fragment is added leaves the
     * dialog null from then on. A number entered in the dialog goes to scrollToChannelCallBack.
     */
    private val channelNumberDialog: ChannelNumberDialog? by lazy {
        if (isAdded) ChannelNumberDialog(requireActivity()) { scrollToChannelCallBack(it.toInt()) } else null
    }
    /**
     * Lives as long as the fragment, not the view: onPause cancels its job, and onResume and
     * markFocusRequested reload it.
     */
    internal val sourceLoader = ChannelPlayerSourceLoader(this)
    override fun getTab(keyCode: Int): KeyHandleResult {
        // While the empty state shows, no key is handled here; on the up key the tab host then
        // sends focus back to its tab line.
        if (binding.group.isVisible) return KeyHandleResult.NOTHANDLED

        // Handle channel number input only when focused
        if (focusRequested && channelNumberDialog?.handleKeyCode(keyCode) == true) {
            return KeyHandleResult.CONSUMED
        }

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // On the top row, up is left unhandled so the host can move focus to its tab line.
                if (currentRowIndex == 0) return KeyHandleResult.NOTHANDLED
                currentRowIndex--
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // The last row is (size - 1) / COLUMNS: 10 channels give 9 / 4 = 2, so rows 0 to
                // 2. An empty list gives -1 / 4 = 0, and the counter stays put.
                if (currentRowIndex < (channelItemAdapter.currentList.size - 1) / COLUMNS) {
                    currentRowIndex++
                }
            }
        }
        // The counter only follows the keys; every key that reaches this point, whether it moved
        // the counter or not, is returned as TOSUPER.
        return KeyHandleResult.TOSUPER
    }

    override fun getOverlayView(): View? {
        return if (binding.group.visibility == View.VISIBLE) {
            binding.button
        } else {
            binding.gridView
        }
    }

    override fun markFocusRequested() {
        focusRequested = true
        // reload player source
        val sourceType = getChannelType()
        sourceLoader.reload(sourceType)
        // update analytics
        AppConfig.gaVideoStatsManager.source = sourceType.statsSource
    }

    /**
     * False when already on the top row. Otherwise the grid scrolls back to position 0 and true is
     * returned, and the host then keeps focus inside the page.
     */
    override fun isTabSelectable(): Boolean {
        if (currentRowIndex <= 0) return false
        currentRowIndex = 0
        scrollToRow(currentRowIndex)
        return true
    }

    override fun reload() {
        scrollToRow(0)
    }

    override fun getImgUrl(): FormattedImgUrl? = null

    override fun getContainer(): ContainerType = ContainerType.FULL_CONTAINER

    override fun getPresenter(): Any = sourceLoader

    override fun getEventKey(): EventKey {
        // The when covers every ChannelFilter, so a new type will not compile until it gets an event
        // key.
        return when (getChannelType()) {
            ChannelFilter.INCLUDED -> IncludedChannels
            ChannelFilter.ALL -> AllChannels
            ChannelFilter.FAVORITE -> FavoriteChannelsEventKey
        }
    }

    internal fun getChannelType(): ChannelFilter {
        // A missing argument falls back to ALL. A string that is not a ChannelFilter name makes
        // valueOf throw.
        return ChannelFilter.valueOf(arguments?.getString(ARG_TYPE_KEY) ?: ChannelFilter.ALL.name)
    }

    /**
     * position is a grid item index, not a row: position 9 selects item 9 and sets currentRowIndex
     * to 2. A negative position, or one above itemCount, shows the scroll error toast and changes
     * nothing.
     */
    internal fun scrollToRow(position: Int) {
        if (position < 0 || position > channelItemAdapter.itemCount) {
            // scroll error
            showToast(this, R.string.scroll_error_data, true)
            return
        }
        // Targets fewer than 8 positions from the current selection scroll smoothly, and farther
        // ones jump.
        if (abs(position - binding.gridView.selectedPosition) < MAX_ROWS_INTERMEDIATE) {
            // From selection 30, a target of 25 is 5 away and scrolls smoothly, while 0 is 30 away
            // and jumps.
            binding.gridView.setSelectedPositionSmooth(position)
        } else {
            binding.gridView.setSelectedPosition(position)
        }

        currentRowIndex = position / COLUMNS
    }

    private fun scrollToChannelCallBack(channelNumber: Int) {
        val newPosition = channelItemAdapter.findIndexByChannelNumber(channelNumber)
        // findIndexByChannelNumber gives -1 for a number not in the list, and then the selection
        // stays where it is.
        if (newPosition != -1) {
            scrollToRow(newPosition)
        }
    }

    /**
     * The empty list's button: the included and all-channels lists load again, the favourites ask
     * the host for the favourites tab (EDIT_FAVORITES_KEY).
     */
    private fun navigationRequest(filter: ChannelFilter) {
        when (filter) {
            ChannelFilter.INCLUDED, ChannelFilter.ALL -> sourceLoader.reload(filter)
            ChannelFilter.FAVORITE -> setFragmentResult(EDIT_FAVORITES_KEY, bundleOf(EDIT_FAVORITES_KEY to true))
        }
    }

    /**
     * Runs once the grid holds the new list: when the number of channels changed, the grid goes
     * back to its first row once laid out; otherwise the focused tile starts its preview again.
     */
    private fun onListCommitted(sizeChanged: Boolean) {
        if (sizeChanged) {
            binding.gridView.post { scrollToRow(0) }
        } else {
            channelItemAdapter.viewHolder?.restartPreview()
        }
    }

    override fun onDestroyView() {
        // The listener is removed and dropped together with the view; onViewCreated attaches a new
        // one to the next grid.
        scrollListener?.let {
            binding.gridView.removeOnScrollListener(it)
        }
        scrollListener = null
        super.onDestroyView()
    }

    override fun onEmpty() {
        val sourceType = getChannelType()
        binding.emptyContent.updatePlaying(true)
        binding.emptyContent.setTitle(sourceType.emptyTitleRes)
        binding.button.setText(sourceType.emptyButtonTextRes)
        binding.button.visibility = View.VISIBLE
        // The click keeps the filter read above, so the button always acts for this fragment's own
        // filter.
        binding.button.setOnClickListener {
            navigationRequest(sourceType)
        }

        // With the grid hidden, getOverlayView returns the button and getTab leaves keys to the
        // host.
        binding.gridView.visibility = View.GONE
        binding.group.visibility = View.VISIBLE
    }

    override fun showItems(items: List<ChannelItem>) {
        // An empty list hides the grid and shows the empty group, but unlike onEmpty it does not
        // set the title or button.
        binding.gridView.isVisible = items.isNotEmpty()
        binding.group.isVisible = items.isEmpty()
        binding.emptyContent.updatePlaying(items.isEmpty())
        // The old size is taken before submitList, so the commit callback compares against the
        // previous count.
        val oldSize = channelItemAdapter.currentList.size
        // onListCommitted is told whether the item count changed.
        channelItemAdapter.submitList(items) { onListCommitted(oldSize != items.size) }
    }

    override fun showError(error: StrResource) {
        activity?.let { showError(it, error) }
    }

    override fun onPause() {
        super.onPause()
        // Nulling the job after cancelling it leaves no load running while paused; onResume starts
        // a fresh one.
        sourceLoader.job?.cancel()
        sourceLoader.job = null
    }

    override fun onResume() {
        super.onResume()
        // update player source
        val sourceType = getChannelType()
        sourceLoader.reload(sourceType)

        // The stats source is set only for the page that holds the focus, matching
        // markFocusRequested.
        if (focusRequested) {
            // update analytics
            AppConfig.gaVideoStatsManager.source = sourceType.statsSource
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        channelItemAdapter = ChannelListAdapter(
            { channel -> resolveSelectedSource(channel) },
            backgroundBlurCallback,
            selectionListener,
            scrollState,
            playerController,
            playerSourceBuilder,
            playerPipManager,
            parentalTokenService
        )
        // setup gridView for channels
        binding.gridView.let { gridView ->
            gridView.setHasFixedSize(getChannelType() == ChannelFilter.ALL)
            gridView.setNumColumns(COLUMNS)
            gridView.setColumnWidth(
                gridView.context.resources.getDimensionPixelSize(R.dimen.verticalGrid_columnWidth)
            )
            gridView.adapter = channelItemAdapter
            gridView.horizontalSpacing =
                gridView.context.resources.getDimensionPixelSize(R.dimen.verticalGrid_horizontalSpacing)

            // The instance is kept in scrollListener so that onDestroyView can remove exactly this
            // listener.
            ScrollStateUpdater(scrollState)
                .also { scrollListener = it }
                .let { gridView.addOnScrollListener(it) }
        }
    }

    companion object {
        /**
         * scrollToRow compares it with a difference of item positions, not of rows.
         */
        private const val MAX_ROWS_INTERMEDIATE = 8

        const val COLUMNS: Int = 4
        private const val ARG_TYPE_KEY = "ARG_TYPE_KEY"

        /**
         * Serves as both the fragment result request key and the key of the boolean in its bundle;
         * ChannelsMainFragment reads that boolean back under the request key.
         */
        val EDIT_FAVORITES_KEY = "EDIT_FAVORITES_KEY"

        /** The grid of the channels of [type], which getChannelType reads back by name. */
        @JvmStatic
        fun newInstance(type: ChannelFilter): ChannelsFragment =
            ChannelsFragment().apply { arguments = Bundle().apply { putString(ARG_TYPE_KEY, type.name) } }
    }


}
