// combineInternal is a published but internal kotlinx.coroutines API
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.soldenia.core.services

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Re-emits the concatenation of every inner flow's latest list whenever one emits, once all have
 * emitted.
 */
class ChannelsCombinedFlow(private val flowArray: Array<Flow<List<Any?>>>) : Flow<List<Any?>> {

    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        // The factory sizes the slot array and the transform concatenates it.
        collector.combineInternal(flowArray, ChannelsCombineArrayFactory(flowArray), ChannelsCombineTransform())
    }
}
