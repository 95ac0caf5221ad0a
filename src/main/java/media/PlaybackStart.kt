package media

/** Playback of the media item started. */
object PlaybackStart : PlayerEvent
