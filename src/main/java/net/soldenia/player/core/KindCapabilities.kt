package net.soldenia.player.core

/** What a player can do with one kind of media: seek in it or not. */
data class KindCapabilities(val seekable: Boolean)
