package net.soldenia.core.repository.model

/**
 * Type of playback position
 */
enum class PlaybackPositionType {
    /**
     * Replay position
     */
    REPLAY,

    /**
     * VOD position
     */
    VOD,

    /**
     * NPVR position
     */
    NPVR,
}
