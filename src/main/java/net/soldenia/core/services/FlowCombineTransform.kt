/*
 * Ignores the combined values and emits the result of calling action on each combination.
 */
package net.soldenia.core.services

import kotlinx.coroutines.flow.FlowCollector

class FlowCombineTransform(private val action: suspend () -> Any?) :
    suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, elements: Array<Any?>) {
        collector.emit(action())
    }
}
