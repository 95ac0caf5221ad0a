package states

/**
 * State of the web player, by the names it reports (read with valueOf); IDLE until it reports one.
 */
enum class PlaybackState {
    IDLE,
    STOPPED,
    LOADING,
    LOADED,
    RELOADING,
    PLAYING,
    PAUSED,
    BUFFERING,
    FREEZING,
    SEEKING,
    ENDED,
}
