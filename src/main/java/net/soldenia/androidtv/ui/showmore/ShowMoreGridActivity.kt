/*
 * Shows a five-column grid of content items loaded from a source passed in the intent, and opens
 * the screen that matches each clicked item. Grid clicks go through ShowMoreItemClick to the view
 * model, which was built with this activity as its ShowMoreNavigator. Most open methods build an
 * intent and hand it to launchActivity, which logs a missing target and shows a toast. onCreate
 * reads the toolbar data and the start position, onResume starts loading, and showItems puts the
 * result in the grid. Child screens get a parental flag that is true if this screen or the item
 * needs the code, plus a parent flag that carries this screen's own requirement.
 */
package net.soldenia.androidtv.ui.showmore

import app.analytics.events.ViewMoreGrid
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.ui.base.NavigationHost
import java.util.Date
import by.kirich1409.viewbindingdelegate.viewBinding
import app.content.ContentItem
import app.player.createIntent
import intents.ShowMoreGridIntents
import java.io.Serializable
import kotlinx.coroutines.launch
import net.soldenia.core.repository.model.LiveItem
import logging.Logger2
import actions.ActionsParser
import common.showMessageAndFinish
import app.auth.login.ImageSize
import navigation.ShowMoreNavigator
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ActivityReplayGridBinding
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity
import net.soldenia.androidtv.ui.program.ProgramActivity
import net.soldenia.androidtv.ui.program.RecordActivity
import net.soldenia.androidtv.ui.program.MultiProgramActivity
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.group.groupDetailsIntent
import net.soldenia.androidtv.ui.vod.group.groupListIntent
import net.soldenia.core.model.ChannelData
import app.parental2.CydaZaActivity
import player.PlayerIntents
import app.portal.UIGroupItem as UiGroupItem
import app.recording.model.RecordItem
import app.launch.AppIntents
import app.progress.ProgressRingData
import app.replay.ContentLoader
import app.replay.ReplayCollection
import app.replay.ShowMoreAdapter
import app.replay.ShowMoreItemClick
import app.replay.ShowMoreViewModel
import app.replay.VodGrid
import app.tv.ui.SubMenuToolbarData
import app.vod.VodItem2
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity

class ShowMoreGridActivity :
    CydaZaActivity(),
    ShowMoreNavigator,
    NavigationHost {

    /**
     * The view model receives this activity so it can call back into the navigation methods here,
     * and it is also returned as the cleanup handler.
     */
    private val viewModel = ShowMoreViewModel(this)
    private val binding by lazy { ActivityReplayGridBinding.inflate(layoutInflater) }
    private val adapter: ShowMoreAdapter = ShowMoreAdapter(ShowMoreItemClick(viewModel))
    override fun getEventKey() = ViewMoreGrid
    override fun getCleanupHandler(): Any = viewModel

    /**
     * Holds the grid index to select once items arrive. It is null until onCreate, which reads
     * POSITION_KEY and falls back to 0, so it is never null afterwards.
     */
    private var position: Int? = null

    override fun showErrorMessage() {
        ActionsParser.showToast(this, R.string.global_error, true)
    }

    override fun openChannel(channel: Int) {
        launchActivity(PlayerIntents.createPlayerIntent(this, channel), null)
    }

    override fun openCollection(collectionId: String) {
        launchActivity(AppIntents.multiProgramIntent(this, collectionId, null, null, 0), null)
    }

    /**
     * The child needs the code if this screen did or the item itself does (needCydaZa). The parent flag
     * carries this screen's own requirement unchanged.
     */
    override fun openGroups(title: String?, needCydaZa: Boolean, groups: List<*>) {
        launchActivity(
            GroupDetailsActivity.groupListIntent(
                context = this,
                portalGroups = groups,
                title = title,
                needCydaZa = needsCydaZa() || needCydaZa,
                parentNeedCydaZa = needsCydaZa()
            ),
            null
        )
    }

    override fun openProgram(diffusionId: String) {
        val intent = Intent(this, ProgramActivity::class.java).apply {
            // The program screen reads the id under DIFFUSION_ID. This call uses startActivity
            // directly rather than launchActivity.
            putExtra("DIFFUSION_ID", diffusionId)
        }
        startActivity(intent)
    }

    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun openRecord(recordItem: RecordItem) {
        val intent = Intent(this, LibraryMenuActivity::class.java).apply {
            putExtra("RECORD_KEY", recordItem)
            // The casts select the Serializable overload of putExtra, so both parental keys are
            // present in the extras but hold null.
            putExtra("NEED_PARENTAL_CODE_KEY", null as Serializable?)
            putExtra("PARENT_NEED_PARENTAL_CODE_KEY", null as Serializable?)
        }
        launchActivity(intent, null)
    }

    /**
     * Reopens this same kind of grid with a VodGrid destination and a toolbar that has only the
     * title. The child flag is computed like this: if this screen needs no code and the grid does,
     * the child gets true and its parent flag gets false.
     */
    override fun openGrid(gridId: String, title: String, groupType: String?, needCydaZa: Boolean) {
        val toolbarData = SubMenuToolbarData(title, null)
        val destination = VodGrid(id = gridId, portalId = groupType)
        launchActivity(
            ShowMoreGridIntents.gridIntent(
                this,
                toolbarData,
                0,
                destination,
                needsCydaZa() || needCydaZa,
                needsCydaZa(),
                false
            ),
            null
        )
    }

    override fun openGroup(groupId: String, title: String?, needCydaZa: Boolean) {
        launchActivity(
            GroupDetailsActivity.groupDetailsIntent(
                context = this,
                groupId = groupId,
                title = title,
                needCydaZa = needsCydaZa() || needCydaZa,
                parentNeedCydaZa = needsCydaZa(),
            ),
            null
        )
    }

    override fun openReplayCollection(replayCollectionId: String, needCydaZa: Boolean) {
        val intent = Intent(this, MultiProgramActivity::class.java).apply {
            putExtra("REPLAY_COLLECTION_ID_KEY", replayCollectionId)
            // If this screen needs the code and the collection does not, both keys are true. If
            // only the collection needs it, this key is true and the parent key is false.
            putExtra("NEED_PARENTAL_CODE_KEY", needsCydaZa() || needCydaZa)
            putExtra("PARENT_NEED_PARENTAL_CODE_KEY", needsCydaZa())
        }
        launchActivity(intent, null)
    }

    override fun openVod(vod: VodItem2, needCydaZa: Boolean) {
        val intent = VodDetailsActivity.createIntent(
            context = this,
            vod = vod,
            providerId = vod.partnerId,
            portalId = vod.portalId,
            needCydaZa = needsCydaZa() || needCydaZa,
            parentNeedCydaZa = needsCydaZa(),
        )

        launchActivity(intent, null)
    }

    override fun openReplay(replayId: String, needCydaZa: Boolean) {
        val intent = AppIntents.createReplayIntent(
            context = this,
            replayId = replayId,
            value = needsCydaZa() || needCydaZa,
            parentValue = needsCydaZa(),
        )

        launchActivity(intent, null)
    }

    override fun openLiveRecord(data: ChannelData, liveItem: LiveItem) {
        val intent = Intent(this, RecordActivity::class.java).apply {
            putExtra("LIVE_ITEM_KEY", liveItem)
            putExtra(
                "RING_KEY",
                ProgressRingData(
                    start = liveItem.live?.start?.let { Date(it * 1_000L) },
                    end = liveItem.live?.end?.let { Date(it * 1_000L) },
                    channelLogo = data.iconLight,
                    channelLogoSize = ImageSize.H88,
                    color = data.color,
                )
            )
        }
        launchActivity(intent, null)
    }

    /**
     * The item is used only in the log line. A missing target activity is logged under TAG and
     * answered with the global error toast rather than a crash.
     */
    override fun launchActivity(intent: Intent, item: ContentItem?) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.logError(
                TAG,
                "cannot start activity for content: $item. Reason: ${e.message}",
                e
            )
            showErrorMessage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Android 13 and above use the typed getParcelableExtra. Older versions use the deprecated
        // call with a safe cast, so an extra of another type gives null and the toolbar is left
        // unset.
        val toolbarData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("TOOLBAR_DATA_KEY", SubMenuToolbarData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("TOOLBAR_DATA_KEY") as? SubMenuToolbarData
        }
        toolbarData?.let {
            // The toolbar's back action finishes this screen.
            binding.toolbar.setContent(it) { finish() }
        }
        with(binding.gridView) {
            adapter = this@ShowMoreGridActivity.adapter
            // The 15 percent offsets place the selected item's alignment point 15 percent from the
            // window start, both within the item and within the window.
            setItemAlignmentOffsetPercent(15f)
            setWindowAlignmentOffsetPercent(15f)
            setNumColumns(5)
            // Focus is requested in a post, so it runs from the view's message queue after the
            // current setup work.
            post {
                requestFocus()
            }
        }

        position = intent.getIntExtra("POSITION_KEY", 0)
    }

    override fun onResume() {
        super.onResume()
        // The source is read again and loading starts on every resume, so coming back from a child
        // screen reloads the grid. If there is no source, the screen shows a message instead.
        val source = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("SOURCE_KEY", ContentLoader::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("SOURCE_KEY") as? ContentLoader
        }
        if (source != null) {
            // The load runs in the view model's launch context, and the activity is passed to
            // loadContent.
            viewModel.launch(viewModel.launchContext) {
                viewModel.loadContent(source, this@ShowMoreGridActivity)
            }
            return
        }
        ActionsParser.showMessageAndFinish(this, "Pas de source disponible", true)
        finish()
    }

    /** Shows the loaded [items] in the grid, on the position that the screen was opened at. */
    fun showItems(items: List<ContentItem>) {
        adapter.submitList(items)
        position?.let { binding.gridView.selectedPosition = it }
    }

    override fun openGroupItem(uiGroupItem: UiGroupItem) {
        // Opens a grid of this kind for a group item, targeting a ReplayCollection built from the
        // item's portal, content id, title and channel access. The toolbar carries the portal logo
        // at H200 with no times or colour.
        val intent = ShowMoreGridIntents.gridIntent(
            this,
            SubMenuToolbarData(
                uiGroupItem.title,
                ProgressRingData(
                    start = null,
                    end = null,
                    channelLogo = uiGroupItem.portalLogo,
                    channelLogoSize = ImageSize.H200,
                    color = null,
                )
            ),
            0,
            ReplayCollection(
                portalId = uiGroupItem.portalId,
                collectionId = uiGroupItem.contentId,
                name = uiGroupItem.title,
                channelAccess = uiGroupItem.channelAccess,
            ),
            needsCydaZa() || uiGroupItem.needCydaZa,
            needsCydaZa(),
            false
        )
        // This call goes through activityLauncher rather than launchActivity.
        activityLauncher.launch(intent)
    }

    companion object {
        private const val TAG = "ShowMoreGridActivity"
    }
}
