package playback

/** The kind of media whose quality changed (PlayerListener.onQualityChanged). */
typealias MediaType = media.MediaKind
