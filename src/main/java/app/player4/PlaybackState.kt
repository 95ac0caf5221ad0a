package app.player4

/** Whether a player controller's session is the running one (OnMode) or stopped (OffMode). */
sealed interface PlaybackState {
    data object OnMode : PlaybackState
    data object OffMode : PlaybackState
}
