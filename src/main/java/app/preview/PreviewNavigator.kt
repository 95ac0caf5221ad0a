package app.preview

import android.content.Intent
import app.content.ContentItem
import app.live.LiveItem2
import app.portal.UIGroupItem
import app.recording.model.RecordItem
import app.vod.VodItem2
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.model.ChannelData

/**
 * A screen with a preview that opens the contents it shows: each call starts the screen of one
 * kind of content, or the player on a channel.
 */
interface PreviewNavigator {
    fun showErrorMessage()

    fun openVodDetails(vod: VodItem2, needsParental: Boolean)

    @Suppress("EXPOSED_PARAMETER_TYPE")
    fun openRecord(recordItem: RecordItem)

    fun openMultiProgram(multiProgramId: String)

    fun openDiffusion(diffusionId: String)

    fun openReplay(replayId: String, needsParental: Boolean)

    fun openShowMore(gridId: String, title: String, sortId: String?, needsParental: Boolean)

    fun openGroups(uiGroupName: String?, needsParental: Boolean, groups: List<VodItem>)

    fun openGroup(groupId: String, gridId: String?, needsParental: Boolean)

    fun openReplayCollection(replayCollectionId: String, needsParental: Boolean)

    fun onUiGroupItemClick(uiGroupItem: UIGroupItem)

    /** Starts [intent], opened for [content]; a screen that can't be started is reported. */
    fun startActivitySafely(intent: Intent, content: ContentItem?)

    fun onLiveItemSelected(channelData: ChannelData?, liveItem: LiveItem2)

    fun playChannel(channelNumber: Int)
}
