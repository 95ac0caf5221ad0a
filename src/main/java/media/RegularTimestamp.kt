package media

/** Position in ms. */
data class RegularTimestamp(val value: Long) : PlaybackPosition2
