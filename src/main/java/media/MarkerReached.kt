package media

/**
 * Player event raised when playback reaches the given marker.
 */
data class MarkerReached(val marker: Marker2) : PlayerEvent
