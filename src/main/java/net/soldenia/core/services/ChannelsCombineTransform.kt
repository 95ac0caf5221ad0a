/*
 * Concatenates the lists in array order into one new list and emits it; [a] and [b, c] give [a, b,
 * c].
 */
package net.soldenia.core.services

import kotlinx.coroutines.flow.FlowCollector

class ChannelsCombineTransform : suspend (FlowCollector<List<Any?>>, Array<List<Any?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Any?>>, arrays: Array<List<Any?>>) {
        val result = mutableListOf<Any?>()
        arrays.forEach { list -> result.addAll(list) }
        collector.emit(result)
    }
}
