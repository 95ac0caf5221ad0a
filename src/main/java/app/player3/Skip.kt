/*
 * Holds a playback position to seek to; as a DpConverter it can serve as a UiMarker type.
 */
package app.player3

import media.PlaybackPosition2

data class Skip(val seekTo: PlaybackPosition2) : DpConverter()
