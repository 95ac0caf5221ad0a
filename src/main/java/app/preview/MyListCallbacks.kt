package app.preview

import android.content.Intent
import app.content.ContentItem
import app.live.LiveItem2
import app.portal.UIGroupItem
import app.recording.model.RecordItem
import app.vod.VodItem2
import net.soldenia.core.model.ChannelData

/**
 * A my-list section screen (MyListSectionActivity): each call opens one kind of clicked content; [launchIntent]
 * starts an intent for [ContentItem] (null when the caller has none) and reports a screen that can't be started.
 */
interface MyListCallbacks {
    fun onCollectionClick(collectionId: String)

    fun onGroupClick(groupId: String, groupName: String?, mediaType: Boolean)

    fun onReplayClick(replayId: String, isAdult: Boolean)

    fun onReplayCollectionClick(replayCollectionId: String, isAdult: Boolean)

    fun onDiffusionClick(diffusionId: String)

    fun onGridClick(gridId: String, title: String, description: String?, isAdult: Boolean)

    @Suppress("EXPOSED_PARAMETER_TYPE")
    fun openRecordMenu(recordItem: RecordItem)

    fun onLiveItemClick(channelData: ChannelData?, liveItem: LiveItem2)

    fun onUiGroupClick(uiGroupItem: UIGroupItem)

    fun startVod(vod: VodItem2, openSeasons: Boolean)

    fun onPositionChanged(position: Int)

    fun launchIntent(intent: Intent?, content: ContentItem?)

    fun onGroupsLoaded(title: String?, mediaType: Boolean, groups: List<*>)

    fun showErrorToast()
}
