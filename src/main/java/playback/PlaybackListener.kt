package playback

/** The listener a player reports its events, quality, progress and release to. */
typealias PlaybackListener = app.player.abr.PlayerListener
