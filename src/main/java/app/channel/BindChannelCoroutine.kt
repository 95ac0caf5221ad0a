package app.channel

import app.channels.ChannelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun bindChannelCoroutine(scope: CoroutineScope, holder: ChannelViewHolder, channel: ChannelItem) {
    // This suspends for as long as collectLatest runs, with the channel fixed for the whole call.
    holder.scrollStateFlow.collectLatest(BindProgressSuspend(scope, holder, channel, null) as suspend (Any?) -> Unit)
}
