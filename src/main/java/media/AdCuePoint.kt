package media

/** Where an ad group starts in the window, in ms, and whether all its ads were played. */
data class AdCuePoint(val positionMs: Long, val played: Boolean)
