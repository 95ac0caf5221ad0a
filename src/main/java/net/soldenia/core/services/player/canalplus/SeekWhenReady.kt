package net.soldenia.core.services.player.canalplus

import player.PlayerEventListener
import kotlinx.coroutines.launch
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerError

/**
   * Seeks right away when the player is ready to seek, otherwise waits for its ready event
   * through a temporary listener
   */
  internal fun CanalPlusPlayer.seekToWhenReady(
    positionFromStart: Long?,
    positionFromEnd: Long?,
    relativePosition: Int?,
    refreshTimerCallback: () -> Unit
  ) {
    launch {
      // When the player is not ready, seekTo waits for onReady. An error while waiting is ignored
      // and leaves the seek pending.
      if (isReadyToSeek()) {
        seekTo(positionFromStart, positionFromEnd, relativePosition, refreshTimerCallback)
      } else {
        seekCallbackReady = object : PlayerEventListener() {
          override fun onError(playerError: PlayerError?, apiException: ApiException?) {
            // Do nothing
          }

          override fun onReady(firstFrame: Boolean) {
            // onReady is not a suspend function, so seekTo runs in a new coroutine started from
            // the player scope.
            this@seekToWhenReady.launch {
              seekTo(positionFromStart, positionFromEnd, relativePosition, refreshTimerCallback)
            }
          }
        }
      }
    }
  }
