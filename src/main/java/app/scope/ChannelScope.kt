package app.scope

import app.content.ContentItem
import app.live.LiveItem2
import app.portal.ReplayItem
import app.portal.UIGroupItem as UiGroupItem
import app.preview.PreviewNavigator
import app.recording.model.RecordItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.services.ChannelEpgService

/**
 * Opens a clicked content of a page through its [navigator]: a live programme on its channel in
 * the player, a recording in its menu, a replay on its details, a group on its page.
 * [needsParental] is handed on to the screens that ask for the parental code. The channel is
 * looked up on [dispatcher].
 */
class ChannelScope(
    private val navigator: PreviewNavigator,
    private val dispatcher: CoroutineDispatcher,
    val needsParental: Boolean,
) {
    suspend fun resolve(item: ContentItem) {
        when (item) {
            is LiveItem2 -> {
                val numberChannel = withContext(dispatcher) { ChannelEpgService.getNumberChannel(item.channelId) }
                navigator.onLiveItemSelected(numberChannel?.second, item)
                numberChannel?.first?.let { navigator.playChannel(it) }
            }
            is RecordItem -> navigator.openRecord(item)
            is ReplayItem -> navigator.openReplay(item.getId(), needsParental)
            is UiGroupItem -> navigator.onUiGroupItemClick(item)
            else -> Unit
        }
    }
}
