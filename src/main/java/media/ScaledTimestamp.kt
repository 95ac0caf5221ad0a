package media

/** Position in ten-thousandths of the duration. */
data class ScaledTimestamp(val value: Long) : PlaybackPosition2
