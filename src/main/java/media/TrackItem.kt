package media

/** A track the user can pick from a list: audio and subtitles. */
sealed interface TrackItem
