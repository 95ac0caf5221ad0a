package app.playerui

/** The player's state while a channel's source is being loaded. */
data object LoadingState
