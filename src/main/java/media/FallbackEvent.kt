package media

/** Playback moves to the next variant of the media item, at [url]. */
data class FallbackEvent(val url: String) : PlayerEvent
