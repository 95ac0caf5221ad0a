package media

/** The box's own TV input service reported its non-standard video-unavailable reason. */
object TvInputServiceEvent : PlayerEvent
