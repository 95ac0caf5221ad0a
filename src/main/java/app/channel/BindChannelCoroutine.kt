package app.channel

import app.channels.ChannelItem
import kotlinx.coroutines.CoroutineScope
import Za.f0_2

internal suspend fun bindChannelCoroutine(scope: CoroutineScope, holder: ChannelViewHolder, channel: ChannelItem) {
    // This suspends for as long as f0_2.j runs, with the channel fixed for the whole call.
    f0_2.j(holder.scrollStateFlow, BindProgressSuspend(scope, holder, channel))
}
