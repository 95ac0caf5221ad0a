/*
 * Shows the my-list page as a grid, and swaps in an empty view inflated from a stub when there is
 * nothing to show. On each resume the presenter fetches the list for the type given in the
 * arguments, and the result arrives through showItems or showEmptyState. Key presses move a
 * selected position, which reload and isTabSelectable then push to the grid. A requestFocus flag
 * is set when focus is requested or when a launched section returns OK, and it decides whether
 * those views take focus. Item clicks go to a handler run in the presenter's scope, and most
 * navigation callbacks do nothing here.
 */
package app.mylist

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics.events.EventKey
import by.kirich1409.viewbindingdelegate.viewBinding
import app.content.ContentItem
import app.detail.ProgramListAdapter
import app.toast.makeToast
import screen.KeyHandleResult
import app.live.LiveItem2
import app.log.logError as logE
import app.portal.UIGroupItem as UiGroupItem
import app.preview.PreviewNavigator
import app.recording.model.RecordItem
import app.ui.base.FullContainerFragment
import app.ui.base.NavigationHost
import display.DpConverter
import app.vod.VodItem2
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.EmptyMyListLayoutBinding
import net.soldenia.androidtv.databinding.FragmentHomeMyListBinding
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity
import app.vod.details.detailsIntent
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.model.ChannelData
import kotlinx.coroutines.launch

class HomeMyListFragment : FullContainerFragment<MyListPagePresenter>(R.layout.fragment_home_my_list), PreviewNavigator, NavigationHost {

    companion object {}

    override fun getEventKey(): EventKey = EventKey.MyList.MY_LIST
    override fun getPresenter() = presenter

    /** A clicked action entry runs its action. */
    fun onListenerClicked(action: Any?) {
        // A value that is not a function of no arguments is ignored; the cast is unchecked, so
        // only that shape is tested.
        @Suppress("UNCHECKED_CAST")
        (action as? () -> Unit)?.invoke()
    }

    override fun showErrorMessage() {
        makeToast(requireContext(), getString(2131952074), true).show()
    }

    override fun reload() {
        selectedPosition = 0
        binding.gridView.setSelectedPosition(selectedPosition)
    }

    /**
     * With an empty list every key is consumed. UP at position 0 returns NOTHANDLED; otherwise it
     * moves up and is consumed. DOWN moves down unless it is already on the last item (with 5
     * items it stops at 4), then ends in TOSUPER like any other key. Only the counter changes
     * here.
     */
    override fun getTab(keyCode: Int): KeyHandleResult {
        if ((listAdapter?.itemCount ?: 0) != 0) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> if (selectedPosition == 0) {
                    return KeyHandleResult.NOTHANDLED
                } else {
                    selectedPosition--
                    return KeyHandleResult.CONSUMED
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> if (selectedPosition < (listAdapter?.itemCount ?: 0) - 1) {
                    selectedPosition++
                }
            }
        } else {
            return KeyHandleResult.CONSUMED
        }
        return KeyHandleResult.TOSUPER
    }

    /**
     * When a row below the first is selected, this selects row 0 and reports true; when already at
     * row 0 it reports false.
     */
    override fun isTabSelectable(): Boolean {
        if (selectedPosition > 0) {
            selectedPosition = 0
            binding.gridView.setSelectedPosition(selectedPosition)
            return true
        }
        return false
    }

    /**
     * The flag is set before reload, so the next showItems or showEmptyState takes focus, and
     * reload returns the grid to the first item.
     */
    override fun markFocusRequested() {
        super.markFocusRequested()
        requestFocus = true
        reload()
    }

    override fun clearFocusRequested() {
        super.clearFocusRequested()
        requestFocus = false
    }

    /**
     * With items the grid is returned. With none, the empty view's button is returned, unless the
     * stub has not inflated yet, in which case the grid is returned again.
     */
    override fun getOverlayView(): View
        = if ((listAdapter?.itemCount ?: 0) > 0) binding.gridView
        else if (this::emptyViewBinding.isInitialized) emptyViewBinding.button
        else binding.gridView

    private val binding by viewBinding(FragmentHomeMyListBinding::bind)
    /**
     * Assigned in onViewCreated; while it is null, the key and overlay methods treat the list as
     * empty.
     */
    internal var listAdapter: ProgramListAdapter? = null
    private val presenter = MyListPagePresenter(this)
    /**
     * Passed to the adapter as its item callback; it does nothing.
     */
    private val itemCallback: (Any?) -> Unit = {}
    // A click on a list item is handled in the presenter's scope.
    private val itemListener = { content: ContentItem -> presenter.launch { MyListActionHandler(content, presenter).handle() }; Unit }
    internal lateinit var emptyViewBinding: EmptyMyListLayoutBinding
    private var requestFocus: Boolean = false
    internal val shouldRequestFocus: Boolean
        get() = requestFocus

    /**
     * The adult header opens the section screen through activityLauncher, so an OK result
     * refocuses and reloads this page. Any other header starts the screen directly with the
     * section at index type.type; an out-of-range index falls back to LAST_ACCESSED_SECTION.
     */
    private val headerListener = { _: View?, type: GroupItem.HeaderType ->
        when (type) {
            GroupItem.HeaderType.MY_LIST_ADULT -> activityLauncher.launch(Intent(context, MyListSectionActivity::class.java).apply {
                putExtra(RECORD_MODE_EXTRA, RecordDisplayMode.RECORDING_DISPLAY)
                putExtra(INIT_FOCUS_ON_ADULT_ARG, true)
            })
            else -> context?.startActivity(Intent(context, MyListSectionActivity::class.java).apply {
                putExtra(MY_LIST_SECTION_EXTRA, MyListSection.values().getOrNull(type.type) ?: MyListSection.LAST_ACCESSED_SECTION)
            })
        }
    }
    /**
     * Changed by getTab, but the grid only moves to it in reload and isTabSelectable.
     */
    internal var selectedPosition: Int = 0

    /**
     * Only an OK result counts, and the focus flag then stays set until clearFocusRequested.
     */
    internal val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it?.resultCode == Activity.RESULT_OK) {
            requestFocus = true
            reload()
        }
    }

    /**
     * Fetches again on every resume, so coming back from another screen refreshes the list.
     */
    override fun onResume() {
        super.onResume()
        presenter.fetchMyList(getMyListType())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.gridView.apply {
            setHasFixedSize(true)
            val itemSpacing = context.resources.getDimensionPixelSize(2131165283)
            adapter = ProgramListAdapter(itemCallback, itemListener, headerListener, itemSpacing).also { listAdapter = it }
            // On large screens items and the window are aligned 10 percent in; on other screens
            // the offset is 0.
            setItemAlignmentOffsetPercent(if (DpConverter.isLargeScreen(requireContext())) 10.0F else 0.0F)
            setWindowAlignmentOffsetPercent(if (DpConverter.isLargeScreen(requireContext())) 10.0F else 0.0F)
        }
        // emptyViewBinding is only assigned by this listener (which also sets the empty view's
        // title and button from the list type), so it can be read only after the stub has inflated.
        binding.stubView.setOnInflateListener(EmptyViewInflateListener(this, 0))
    }

    // Falls back to ALL when the argument is missing or out of range
    internal fun getMyListType(): MyListType =
        arguments?.let { MyListType.values().getOrNull(it.getInt("TYPE_ARG")) } ?: MyListType.ALL

    /**
     * Inflating a stub replaces it in its parent, so the stub is a child of the root only before
     * the first call. The first call inflates it, which assigns emptyViewBinding. Later calls show
     * that view again and focus its button when requested. Clearing the adapter first makes
     * getOverlayView and getTab treat the page as empty.
     */
    fun showEmptyState(type: MyListType) {
        listAdapter?.submitList(emptyList())
        binding.gridView.isGone = true
        if (binding.rootView.indexOfChild(binding.stubView) != -1)
            binding.stubView.inflate()
        else emptyViewBinding.apply {
            root.visibility = View.VISIBLE
            if (requestFocus)
                button.requestFocus()
        }
        emptyViewBinding.emptyContent.isVisible = true
    }

    /** The end of a load (HomeMyListLoader): the page shows no loading state of its own, so nothing is left to stop. */
    fun cancelLoading() = Unit

    /**
     * The empty view is hidden only once the stub has inflated, because emptyViewBinding is
     * unassigned before that.
     */
    fun showItems(items: MutableList<Any>) {
        listAdapter?.submitList(items)
        binding.gridView.isVisible = true
        if (binding.rootView.indexOfChild(binding.stubView) == -1) {
            emptyViewBinding.apply {
                root.visibility = View.GONE
                emptyContent.isVisible = false
            }
        }
        if (requestFocus)
            binding.gridView.requestFocus()
    }

    override fun openVodDetails(vod: VodItem2, flag: Boolean) {
        val needsCydaZa = (activity as? MyListSectionActivity)?.needsCydaZa() ?: false
        context?.also { ctx ->
            startActivitySafely(detailsIntent(ctx, vod), null)
        }
    }

    /**
     * needsCydaZa is true only when the host is a MyListSectionActivity that reports it, and it is
     * passed for both flags.
     */
    override fun openRecord(recordItem: RecordItem) {
        val needsCydaZa = (activity as? MyListSectionActivity)?.needsCydaZa() ?: false
        startActivitySafely(LibraryMenuActivity.createIntent(context, recordItem, needsCydaZa, needsCydaZa), null)
    }

    /**
     * These navigation callbacks take no action on this page.
     */
    override fun openReplay(replayId: String, flag: Boolean) = Unit
    override fun openGroup(groupId: String, title: String?, flag: Boolean) = Unit
    override fun openMultiProgram(collectionId: String) = Unit
    override fun openGroups(pubGroupId: String?, flag: Boolean, groups: List<VodItem>) = Unit
    override fun openReplayCollection(replayCollectionId: String, flag: Boolean) = Unit
    override fun onUiGroupItemClick(uiGroupItem: UiGroupItem) = Unit
    override fun openShowMore(gridId: String, title: String, pubGroupId: String?, flag: Boolean) = Unit
    override fun openDiffusion(diffusionId: String) = Unit
    override fun playChannel(position: Int) = Unit
    override fun onLiveItemSelected(data: ChannelData?, liveItem: LiveItem2) = Unit

    /**
     * If no activity can handle the intent, the failure is logged with the content, which may be
     * null, and the error toast is shown instead of crashing.
     */
    override fun startActivitySafely(intent: Intent, content: ContentItem?) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logE("HomeMyListFragment", "cannot start activity for content: $content. Reason: ${e.message}", e)
            showErrorMessage()
        }
    }

}
