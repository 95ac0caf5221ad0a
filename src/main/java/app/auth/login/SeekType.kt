package app.auth.login

/** How a live playback left the live edge, as the player stats report it. */
enum class SeekType {
    TIMESHIFT,
    START_OVER,
}
