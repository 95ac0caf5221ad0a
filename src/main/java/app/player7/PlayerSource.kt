package app.player7

import media.MediaItem

/**
 * Holds the media items to play, in order of preference. Data class equality compares the list
 * element by element.
 */
data class PlayerSource(
    val mediaItems: List<MediaItem>,
)
