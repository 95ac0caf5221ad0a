package navigation

import android.content.Intent
import app.content.ContentItem
import app.portal.UIGroupItem as UiGroupItem
import app.recording.model.RecordItem
import app.vod.VodItem2
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.LiveItem

/**
 * Where a "show more" grid sends its items: each method opens the screen of one kind of item.
 * [launchActivity] starts an intent for [ContentItem] (null when the caller has none).
 */
interface ShowMoreNavigator {
    fun showErrorMessage()

    fun openChannel(channel: Int)

    fun openCollection(collectionId: String)

    fun openGroups(title: String?, needCydaZa: Boolean, groups: List<*>)

    fun openProgram(diffusionId: String)

    @Suppress("EXPOSED_PARAMETER_TYPE")
    fun openRecord(recordItem: RecordItem)

    fun openGrid(gridId: String, title: String, groupType: String?, needCydaZa: Boolean)

    fun openGroup(groupId: String, title: String?, needCydaZa: Boolean)

    fun openVod(vod: VodItem2, needCydaZa: Boolean)

    fun openReplayCollection(replayCollectionId: String, needCydaZa: Boolean)

    fun openReplay(replayId: String, needCydaZa: Boolean)

    fun openLiveRecord(data: ChannelData, liveItem: LiveItem)

    fun launchActivity(intent: Intent, item: ContentItem?)

    fun openGroupItem(uiGroupItem: UiGroupItem)
}
