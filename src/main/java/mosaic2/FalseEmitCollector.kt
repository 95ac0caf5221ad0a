/*
 * A private extension that emits a single false into a Boolean flow collector.
 */
package mosaic2

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Boolean>.emitFalse() {
  emit(false)
}
