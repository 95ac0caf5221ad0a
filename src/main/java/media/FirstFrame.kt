package media

/**
 * Player event carrying the type of the first rendered frame.
 */
data class FirstFrame(val type: FirstFrameType) : PlayerEvent
