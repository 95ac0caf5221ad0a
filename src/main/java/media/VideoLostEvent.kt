package media

/** The TV input lost the video. */
object VideoLostEvent : PlayerEvent
