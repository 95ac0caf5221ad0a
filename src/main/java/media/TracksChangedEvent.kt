package media

/** The tracks of the stream changed. */
object TracksChangedEvent : PlayerEvent
