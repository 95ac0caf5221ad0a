package app.media

/** The player's playback state: the one media.PlaybackState the players report. */
typealias PlaybackState = media.PlaybackState
