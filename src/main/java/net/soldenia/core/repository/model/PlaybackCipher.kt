package net.soldenia.core.repository.model

/** Common-encryption scheme of a stream. */
enum class PlaybackCipher {
    CENC,
    CBCS,
}
