/*
 * Lists the player kinds and maps each one to a stored playback position kind; TRAILER has no
 * position kind and maps to null.
 */
package net.soldenia.core.model

import net.soldenia.core.repository.model.PlaybackPositionType

enum class PlaybackPlayerType {
    REPLAY,
    VOD,
    TRAILER,
    RECORD;

    fun toPlaybackPositionType() = when (this) {
        REPLAY -> PlaybackPositionType.REPLAY
        VOD -> PlaybackPositionType.VOD
        RECORD -> PlaybackPositionType.NPVR
        else -> null
    }
}
