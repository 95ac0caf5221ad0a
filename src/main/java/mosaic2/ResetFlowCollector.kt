/*
 * Emits a single null to a collector of nullable values and is private to its file.
 */
package mosaic2

import kotlinx.coroutines.flow.FlowCollector

private suspend fun <T> FlowCollector<T?>.emitReset() {
  emit(null)
}
