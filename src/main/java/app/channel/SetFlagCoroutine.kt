package app.channel

import kotlinx.coroutines.CoroutineScope
import Za.f0_2

internal suspend fun setFlagCoroutine(scope: CoroutineScope, holder: ChannelViewHolder, flag: Boolean) {
    // This follows the same pattern as bindChannelCoroutine, but ToggleSuspend carries the flag
    // instead of a channel.
    f0_2.j(holder.scrollStateFlow, ToggleSuspend(scope, holder, flag))
}
