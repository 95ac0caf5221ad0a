package media

/** A position in the media being played. */
sealed interface PlaybackPosition2
