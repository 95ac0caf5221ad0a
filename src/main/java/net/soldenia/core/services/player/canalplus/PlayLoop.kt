package net.soldenia.core.services.player.canalplus

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import states.PlaybackState

/**
   * Polls the player each second to refresh the stream infos, the audio languages and the subtitles
   */
  internal suspend fun CanalPlusPlayer.playLoop() {
    // Runs until the calling coroutine is cancelled. Each pass reads the minimum position, the
    // duration and the position again.
    while (currentCoroutineContext().isActive) {
      val oldContentPosition = getMinimumPosition()
      val contentDuration = getContentDuration()
      val currentContentPosition = getContentPosition()
      // A true result ends the loop for good, before any stream info is refreshed.
      val shouldStop = handleIfCat5Program(contentDuration, currentContentPosition)
      if (shouldStop) {
        break
      }

      // A position still equal to the minimum position, or still zero, skips the refresh and waits
      // one second.
      if (oldContentPosition == currentContentPosition || currentContentPosition == 0L) {
        // The position has not moved yet, wait before polling again
        delay(1.seconds)
        continue
      }

      /** Don't compute if the player is in IDLE */
      if (playbackState.value == PlaybackState.IDLE) {
        continue
      }

      // Each compute call runs on the main thread. The three flows are updated in this order on
      // every pass.
      _currentStreamInfos.update { withContext(Dispatchers.Main) { computeStreamInfos(currentContentPosition, contentDuration) } }
      _currentAudioLanguages.update { withContext(Dispatchers.Main) { computeAudioLanguages() } }
      _currentSubtitles.update { withContext(Dispatchers.Main) { computeSubtitles() } }
      delay(1.seconds)
    }
  }
