package media

/** What a player can do with one kind of media, under the name the TV-input player imports. */
typealias CapabilityFlags = net.soldenia.player.core.KindCapabilities
