/*
 * A private extension that emits one null into a flow collector of nullable values.
 */
package mosaic2

import kotlinx.coroutines.flow.FlowCollector

private suspend fun <T> FlowCollector<T?>.emitClear() {
  emit(null)
}
