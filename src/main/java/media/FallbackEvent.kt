package media

/** Playback moves to the next variant of the media item; [unavailableVariants] lists the variant URIs not to use. */
data class FallbackEvent(val unavailableVariants: List<String>) : PlayerEvent
