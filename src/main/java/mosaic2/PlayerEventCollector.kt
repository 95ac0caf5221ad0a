package mosaic2

import kotlinx.coroutines.flow.FlowCollector
import media.SeekHandler

/**
 * Sends SeekHandler.DEFAULT instead of null because this flow's type is non-null.
 */
private suspend fun FlowCollector<SeekHandler>.emitPlayerEvent() {
  emit(SeekHandler.DEFAULT)
}
