package media

/**
 * State of a player. BUFFERING, PLAYING and PAUSED are the active states (see isActive).
 */
enum class PlaybackState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
    STOPPED,
    RELEASED,
}
