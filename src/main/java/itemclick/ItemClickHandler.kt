package itemclick

import app.content.ContentItem
import app.live.LiveItem2
import app.portal.UIGroupItem as UiGroupItem
import app.recording.model.RecordItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.core.services.ChannelEpgService

/**
 * Opens a clicked item of a my-list section on its screen: a programme on its channel, a recording
 * in its menu, a group on its page. [isAdult] tells whether the section is the adult one. The
 * channel is looked up on [dispatcher].
 */
class ItemClickHandler(
    private val activity: MyListSectionActivity,
    private val dispatcher: CoroutineDispatcher,
    val isAdult: Boolean,
) {
    suspend fun handleItem(item: ContentItem) {
        when (item) {
            is LiveItem2 -> {
                val channel = withContext(dispatcher) { ChannelEpgService.getChannel(item.channelId) }
                activity.onLiveItemClick(channel, item)
            }
            is RecordItem -> activity.openRecordMenu(item)
            is UiGroupItem -> activity.onUiGroupClick(item)
            else -> Unit
        }
    }
}
