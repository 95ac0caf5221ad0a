/*
 * Runs the flag action for each scroll state value, cancelling any earlier run when a newer value
 * arrives.
 */
package app.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun setFlagCoroutine(scope: CoroutineScope, holder: ChannelViewHolder, flag: Boolean) {
    holder.scrollStateFlow.collectLatest(ToggleSuspend(scope, holder, flag, null) as suspend (Any?) -> Unit)
}
