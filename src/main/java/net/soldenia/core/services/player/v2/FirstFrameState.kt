/*
 * Pairs a playback state with its latest controller event, plus first-frame and paused flags.
 */
package net.soldenia.core.services.player.v2

import media.PlaybackState
import app.player7.ControllerEvent

/**
 * Both flags default to false until they are explicitly set.
 */
data class FirstFrameState(
    val state: PlaybackState,
    val event: ControllerEvent?,
    val hasFirstFrame: Boolean = false,
    val isPaused: Boolean = false,
)
