package sdk

/**
 * State of the Canal+ web player, by the names its page reports (read with valueOf). LOADING,
 * RELOADING, BUFFERING and FREEZING (ordinals 2, 3, 5 and 6) are the buffering states, as the
 * other player version treats them.
 */
enum class PlayerState {
    STOPPED,
    LOADED,
    LOADING,
    RELOADING,
    PLAYING,
    BUFFERING,
    FREEZING,
    PAUSED,
    SEEKING,
    ENDED,
}
