package app.playback

import app.player7.ParentalControl
import app.player7.PlayerController
import media.PlaybackState

/** True once the controller's current player has played its content to the end. */
fun ParentalControl.isPlaybackEnded(): Boolean = (this as PlayerController).playbackState.value == PlaybackState.ENDED
