package mosaic2

import kotlinx.coroutines.flow.FlowCollector
import media.VideoSizeInfo as SeekHandler

/**
 * Sends SeekHandler.DEFAULT instead of null because this flow's type is non-null.
 */
private suspend fun FlowCollector<SeekHandler>.emitPlayerEvent() {
  emit(SeekHandler.DEFAULT)
}
