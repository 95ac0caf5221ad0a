/*
 * Emits Unit immediately, then again after each ChannelEpgService.flowDelay pause until the
 * collecting coroutine is cancelled, giving a periodic refresh tick.
 */
package net.soldenia.core.services

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class DataRefreshFlowLambda : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        while (currentCoroutineContext().isActive) {
            collector.emit(Unit)
            delay(ChannelEpgService.flowDelay)
        }
    }
}
