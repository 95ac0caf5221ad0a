package media

/** The player has loaded its media and is ready to play. */
object PlayerReady : PlayerEvent
