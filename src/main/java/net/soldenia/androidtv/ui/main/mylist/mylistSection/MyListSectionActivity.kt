/*
 * Shows one section of the user's list in a grid, or an empty view when there is nothing to show.
 * onResume works out the section from the intent with getListType and starts LoadMyListSectionJob
 * on the presenter's default dispatcher. showItems and showState switch between the grid and the
 * empty view. The empty view sits in a ViewStub that the first showState inflates and later calls
 * only toggle. Item clicks run SectionContentJob in the presenter, while openRecordMenu and
 * startVod build intents for launchIntent, which logs and shows a toast when no activity takes
 * them; most other overridden callbacks are empty.
 */
package net.soldenia.androidtv.ui.main.mylist.mylistSection

import actions.ActionsParser
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import app.content.ContentItem
import app.detail.ProgramListAdapter
import app.filter2.LoadMyListSectionJob
import app.filter2.MyListSectionPresenter
import app.griddetails.FocusRunnable
import app.live.LiveItem2
import app.mylist.EmptyViewInflateListener
import app.mylist.MyListType as ListType
import app.parental2.CydaZaActivity
import app.portal.UIGroupItem as UiGroupItem
import app.preview.MyListCallbacks
import app.recording.model.RecordItem
import app.vod.details.detailsIntent
import app.tv.ui.SubMenuToolbarData
import by.kirich1409.viewbindingdelegate.viewBinding
import coroutine.CoroutineLauncher
import display.DpConverter
import logging.Logger2
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.EmptyMyListLayoutBinding
import net.soldenia.androidtv.databinding.FragmentHomeMyListBinding
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity
import net.soldenia.core.model.ChannelData
import kotlinx.coroutines.launch
import section.SectionContentJob
import app.vod.VodItem2

class MyListSectionActivity :
    CydaZaActivity(),
    MyListCallbacks {

    /**
     * Must be set by the time stubView.inflate() returns in showState, since showState reads it
     * right after. showItems reads it only once the stub has left the layout.
     */
    lateinit var emptyViewBinding: EmptyMyListLayoutBinding
    /**
     * Null until onCreate builds the grid, hence the safe calls in showState and showItems.
     */
    private var adapter: ProgramListAdapter? = null
    private val viewModel = MyListSectionPresenter(this)

    private val binding by lazy { FragmentHomeMyListBinding.inflate(layoutInflater) }

    private val onItemClickListener: ((Int, String, List<*>) -> Unit)? = null
    /**
     * Registered while the activity is constructed, as registration has to happen before it
     * starts. Only RESULT_OK shows a toast; other results are ignored.
     */
    val activityResultLauncher = registerForActivityResult(StartActivityForResult()) { if (it.resultCode == RESULT_OK) ActionsParser.showToast(this, 2131952889, true) }
    private val onItemLongClickListener: (Any?) -> Unit = { }
    // A click on an item is handled in the view model's scope.
    private val onClickListener = { content: ContentItem -> viewModel.launch(block = SectionContentJob(content, viewModel, null)); Unit }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.subMenuToolbar.visibility = View.VISIBLE
        // API 33 and later use the typed getter, and older versions cast with as?, so a wrong type
        // gives null just like a missing extra. Both cases fall back to an empty
        // SubMenuToolbarData.
        val toolbarData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("TOOLBAR_DATA_KEY", SubMenuToolbarData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("TOOLBAR_DATA_KEY") as? SubMenuToolbarData
        }
        // The toolbar's back action goes through the dispatcher, so it behaves like the system
        // back key.
        binding.subMenuToolbar.setContent(
            toolbarData ?: SubMenuToolbarData(null, null),
            { onBackPressedDispatcher.onBackPressed() },
        )
        binding.gridView.apply {
            setHasFixedSize(true)
            val contentPadding = context.resources.getDimensionPixelSize(R.dimen.content_padding_vertical)
            // The adapter is also kept in the field, so showState and showItems can reach it
            // outside this block.
            adapter = ProgramListAdapter(
                this@MyListSectionActivity.onItemLongClickListener,
                this@MyListSectionActivity.onClickListener,
                this@MyListSectionActivity.onItemClickListener,
                contentPadding,
            ).also {
                this@MyListSectionActivity.adapter = it
            }
            // Large screens offset both item and window alignment by 10 percent; other screens
            // align to the edge with 0.
            itemAlignmentOffsetPercent = if (DpConverter.isLargeScreen(this@MyListSectionActivity)) 10f else 0.0f
            windowAlignmentOffsetPercent = if (DpConverter.isLargeScreen(this@MyListSectionActivity)) 10f else 0.0f
            post(FocusRunnable(this, 1))
        }
        binding.stubView.setOnInflateListener(EmptyViewInflateListener(this, 1))
    }

    fun getListType(): ListType {
        val extras = intent.extras
        if (extras != null) {
            // The library's line headers put the section itself; a number is the section's index.
            // Bundle.getInt returns 0 when TYPE_ARG is absent, so a missing key selects the first
            // ListType entry, not ALL. ALL is used only when extras are null or the lookup gives
            // null.
            return (extras.getSerializable("TYPE_ARG") as? ListType) ?: ListType.entries.getOrNull(extras.getInt("TYPE_ARG"))
                ?: (ListType.ALL)
        }
        return ListType.ALL
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back to this screen loads the section again.
        val listType = getListType()
        CoroutineLauncher.launch(
            viewModel,
            viewModel.defaultDispatcher,
            null,
            LoadMyListSectionJob(viewModel, listType, null),
            2,
        )
    }

    override fun onCollectionClick(collectionId: String) {
    }

    override fun onGroupClick(groupId: String, groupName: String?, mediaType: Boolean) {
    }

    override fun onReplayClick(replayId: String, isAdult: Boolean) {
    }

    override fun onReplayCollectionClick(replayCollectionId: String, isAdult: Boolean) {
    }

    override fun onDiffusionClick(diffusionId: String) {
    }

    override fun onGridClick(gridId: String, title: String, description: String?, isAdult: Boolean) {
    }

    override fun openRecordMenu(recordItem: RecordItem) {
        // The screen's own need for a code is sent under both keys; a record adds no requirement
        // of its own here.
        val needCydaZa = this.needsCydaZa()
        val intent = Intent(this, LibraryMenuActivity::class.java)
            .putExtra("RECORD_KEY", recordItem)
            .putExtra("NEED_PARENTAL_CODE_KEY", needCydaZa)
            .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", needCydaZa)
        launchIntent(intent, null)
    }

    override fun onLiveItemClick(channelData: ChannelData?, liveItem: LiveItem2) {
    }

    override fun onUiGroupClick(uiGroupItem: UiGroupItem) {
    }

    override fun startVod(vod: VodItem2, openSeasons: Boolean) {
        val needCydaZa = this.needsCydaZa()
        // A code is forced when this screen needs one or the item requires one. A null
        // requiresCydaZa counts as false.
        val force = needCydaZa || vod.needCydaZa ?: false
        // For example, a screen that needs no code and an item with needCydaZa true send true
        // under the first key and false under the parent key. The parent key only ever carries the
        // screen's value.
        val intent = detailsIntent(this, vod).putExtra("NEED_PARENTAL_CODE_KEY", force).putExtra("PARENT_NEED_PARENTAL_CODE_KEY", needCydaZa)
        launchIntent(intent, null)
    }

    override fun onPositionChanged(position: Int) {
    }

    override fun launchIntent(intent: Intent?, content: ContentItem?) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.logError(
                TAG,
                "cannot start activity for content: $content. Reason: ${e.message}",
                e,
            )
            showErrorToast()
        }
    }

    override fun onGroupsLoaded(title: String?, mediaType: Boolean, groups: List<*>) {
    }

    fun showState(state: ListType?) {
        adapter?.submitList(emptyList())
        binding.gridView.visibility = View.GONE
        // ViewStub.inflate replaces the stub in rootView, so the first call inflates it, and later
        // calls find it gone and reuse the inflated view.
        if (binding.rootView.indexOfChild(binding.stubView) != -1) {
            binding.stubView.inflate()
        } else {
            emptyViewBinding.root.visibility = View.VISIBLE
            // Focus moves to the empty view's button only on these later calls; the first call
            // requests no focus here.
            emptyViewBinding.button.requestFocus()
        }
        emptyViewBinding.emptyContent.isVisible = true
    }

    fun showItems(items: List<*>?) {
        // The grid is shown even for an empty or null list, and the empty view is hidden only once
        // it has been inflated.
        adapter?.submitList(items)
        binding.gridView.visibility = View.VISIBLE
        if (binding.rootView.indexOfChild(binding.stubView) != -1) {
            // emptyView is not inflated
        } else {
            emptyViewBinding.root.visibility = View.GONE
            emptyViewBinding.emptyContent.isVisible = false
            binding.gridView.requestFocus()
        }
    }

    override fun showErrorToast() {
        ActionsParser.showToast(this, R.string.warn_server_error, true)
    }

    /**
     * The presenter is handed out as the cleanup handler, as DeleteListActivity does with its
     * ProgramMenu.
     */
    override fun getCleanupHandler(): Any? = viewModel

    companion object {
        private const val TAG = "MyListSectionActivity"
    }
}
