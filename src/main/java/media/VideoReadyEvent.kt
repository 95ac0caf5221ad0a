package media

/** The TV input's video is available again. */
object VideoReadyEvent : PlayerEvent
