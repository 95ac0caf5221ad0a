/*
 * Checks that ShowMoreItemAccess.load sends a replay item and a replay collection item to the
 * matching ShowMoreNavigator calls. The navigator logs only openReplay and openReplayCollection as
 * text in opened. The final list therefore shows which calls were made, with which id and
 * needCydaZa flag, and in what order.
 */
package app.replay

import android.app.Application
import android.content.Intent
import app.auth.login.UnlockStatus
import app.content.ContentItem
import app.portal.ReplayCollectionItem
import app.portal.ReplayItem
import app.portal.UIGroupItem as UiGroupItem
import app.recording.model.RecordItem
import app.vod.VodItem2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigation.ShowMoreNavigator
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.PortalProgram
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A click on a replay grid's item opens its screen: a replay on its programme screen, a collection on its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShowMoreItemAccessTest {
    /**
     * Holds one entry per logged navigator call, written as kind, id and needCydaZa.
     */
    private val opened = mutableListOf<String>()

    /**
     * Every other navigation does nothing, so a load that went to any other screen would leave
     * opened unchanged and fail the check.
     */
    private val navigator = object : ShowMoreNavigator {
        override fun showErrorMessage() = Unit
        override fun openChannel(channel: Int) = Unit
        override fun openCollection(collectionId: String) = Unit
        override fun openGroups(title: String?, needCydaZa: Boolean, groups: List<*>) = Unit
        override fun openProgram(diffusionId: String) = Unit
        override fun openRecord(recordItem: RecordItem) = Unit
        override fun openGrid(gridId: String, title: String, groupType: String?, needCydaZa: Boolean) = Unit
        override fun openGroup(groupId: String, title: String?, needCydaZa: Boolean) = Unit
        override fun openVod(vod: VodItem2, needCydaZa: Boolean) = Unit
        override fun openReplayCollection(replayCollectionId: String, needCydaZa: Boolean) { opened += "collection $replayCollectionId $needCydaZa" }
        override fun openReplay(replayId: String, needCydaZa: Boolean) { opened += "replay $replayId $needCydaZa" }
        override fun openLiveRecord(data: ChannelData, liveItem: LiveItem) = Unit
        override fun launchActivity(intent: Intent, item: ContentItem?) = Unit
        override fun openGroupItem(uiGroupItem: UiGroupItem) = Unit
    }

    @Test
    fun aReplayOpensItsProgrammeAndACollectionItsPage() = runBlocking {
        val access = ShowMoreItemAccess(navigator, Dispatchers.Default, false)
        // The replay is expected to open by its programme's first id, 101-3600.
        val replay = ReplayItem(null, PortalProgram("101-3600", "101-c1", "Nature sauvage"), "101", false, null, null)
        // needCydaZa = true here, so its expected entry ends in true, while the replay's ends in
        // false.
        val collection = ReplayCollectionItem(
            "col-101", "101", UnlockStatus, "Une", 1, null, null, previewImg = null, portalLogo = null, needCydaZa = true,
        )

        access.load(replay)
        access.load(collection)

        // The list comparison checks order as well as content: the replay's call first, then the
        // collection's.
        assertEquals(listOf("replay 101-3600 false", "collection col-101 true"), opened)
    }
}
