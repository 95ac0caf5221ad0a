/*
 * Detects the end of a seek: SEEKING states are ignored, and the first other state removes the
 * listener from the web view, then on the main dispatcher republishes position and duration and
 * notifies the callback with the start position.
 */
package net.soldenia.core.services.player.canalplus

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listeners.StateChangeListener
import states.PlaybackState

class SeekStateListener(private val oldPositionMs: Long) : StateChangeListener {

  var previousState: PlaybackState? = null

  override fun onStateChanged(state: String) {
    // valueOf throws if the string is not an exact PlaybackState name.
    val newState = PlaybackState.valueOf(state)

    if (previousState == null && newState == PlaybackState.SEEKING) {
      previousState = PlaybackState.SEEKING
    } else if (newState == PlaybackState.SEEKING) {
      /** Do nothing because the seeking is not finished */
    } else {
      Log.i(CanalPlusPlayer.PLAYER_TAG, "(Seek)onStateChanged: complete")
      CanalPlusPlayer.playerWebView?.stateListeners?.remove(this)

      CanalPlusPlayer.launch(Dispatchers.Main) {
        val currentContentPosition = CanalPlusPlayer.getContentPosition()
        val contentDuration = CanalPlusPlayer.getContentDuration()
        CanalPlusPlayer._currentStreamInfos.update {
          Pair(
            first = currentContentPosition,
            second = contentDuration
          )
        }

        CanalPlusPlayer.callback?.onIsPlayingChanged(true)
        // The position is read again here, so it may differ from the value just stored.
        CanalPlusPlayer.callback?.onSeekCompleted(oldPositionMs, CanalPlusPlayer.getContentPosition())
      }
    }
  }
}
