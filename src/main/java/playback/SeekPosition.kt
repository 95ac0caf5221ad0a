package playback

/** A position the player controller seeks to. */
typealias SeekPosition = media.PlaybackPosition2
