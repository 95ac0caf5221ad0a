/*
 * Builds a coroutine body that hands each source update to the receiver, abandoning stale handling
 * when newer updates arrive.
 */
package app.callbacks2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal fun collectUpdatesBlock(
    source: FlowSource,
    receiver: UpdateReceiver
): suspend CoroutineScope.() -> Unit = {
    source.updates.collectLatest { receiver.onUpdate(it) }
}
