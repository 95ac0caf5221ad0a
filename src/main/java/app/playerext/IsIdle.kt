package app.playerext

import app.player7.PlayerController
import media.PlaybackState

/** True when the controller's current player is idle (nothing loaded). */
fun isIdle(controller: PlayerController): Boolean = controller.playbackState.value == PlaybackState.IDLE
