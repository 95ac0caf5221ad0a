package playback

/** The network type that the player controller hands to its parental control delegate. */
typealias NetworkType = media.IPlayerNetworkType
