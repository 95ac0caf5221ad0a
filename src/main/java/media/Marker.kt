/*
 * Pairs a playback position with an optional payload of any type.
 */
package media

data class Marker(val position: PlaybackPosition2, val data: Any?)
