package media

/** Position as an offset in ms from the live edge. */
data class LiveEdgeOffset(val offset: Long) : PlaybackPosition2
