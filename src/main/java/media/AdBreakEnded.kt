package media

/** Playback left the ads of an ad break and went back to the content. */
data object AdBreakEnded : PlayerEvent
