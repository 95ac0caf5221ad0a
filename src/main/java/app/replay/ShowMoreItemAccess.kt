package app.replay

import app.content.ContentItem
import app.portal.ReplayCollectionItem
import app.portal.ReplayItem
import app.portal.UIGroupItem as UiGroupItem
import app.recording.model.RecordItem
import app.vod.VodItem2
import kotlinx.coroutines.CoroutineDispatcher
import navigation.ShowMoreNavigator

/**
 * Opens a clicked item of a "show more" grid through its [navigator], as the my-list section's
 * item click handler does: a recording in its menu, a replay on its programme screen, a replay
 * collection on its page, a group on its page, a VOD on its details. [isAdult] tells whether the grid is the adult one;
 * [dispatcher] is the grid's background dispatcher.
 */
class ShowMoreItemAccess(
    private val navigator: ShowMoreNavigator,
    private val dispatcher: CoroutineDispatcher,
    val isAdult: Boolean,
) {
    @Suppress("RedundantSuspendModifier")
    suspend fun load(item: ContentItem) {
        when (item) {
            is RecordItem -> navigator.openRecord(item)
            is ReplayItem -> navigator.openReplay(item.getId(), isAdult)
            is ReplayCollectionItem -> navigator.openReplayCollection(item.id, item.needCydaZa)
            is UiGroupItem -> navigator.openGroupItem(item)
            is VodItem2 -> navigator.openVod(item, item.needCydaZa == true)
            else -> Unit
        }
    }
}
