/*
 * Gives one Iterable over several kinds of source: a sequence, an array, an iterator-producing
 * function wrapped in IteratorWrapper, or a ScanStateSource; the kind picks which.
 */
package app.ui.functions

import app.scan.ScanStateCollector
import app.state.ScanStateSource

class ProxyIterable(val source: Any, val kind: Int) : Iterable<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> (source as Sequence<*>).iterator()
            1 -> (source as Array<*>).iterator()
            2 -> IteratorWrapper((source as () -> Iterator<*>)())
            else -> ScanStateCollector(source as ScanStateSource)
        }
    }
}
