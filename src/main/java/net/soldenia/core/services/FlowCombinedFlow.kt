// combineInternal is a published but internal kotlinx.coroutines API
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package net.soldenia.core.services

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Re-runs action and emits its result whenever any flow in flowArray emits, once each has emitted;
 * the flows' values are only triggers.
 */
class FlowCombinedFlow(
    private val flowArray: Array<Flow<Any?>>,
    private val action: suspend () -> Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collector gets its own combining run and slot array.
        collector.combineInternal(flowArray, FlowCombineArrayFactory(flowArray), FlowCombineTransform(action))
    }
}
