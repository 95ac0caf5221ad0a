package mosaic2

import kotlinx.coroutines.flow.FlowCollector
import media.VideoSizeInfo

/**
 * Sends VideoSizeInfo.DEFAULT instead of null because this flow's type is non-null.
 */
private suspend fun FlowCollector<VideoSizeInfo>.emitDefaultVideoSizeInfo() {
  emit(VideoSizeInfo.DEFAULT)
}
