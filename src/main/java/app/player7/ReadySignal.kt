package app.player7

/** Emitted once a player reports [media.PlayerReady]; carries nothing else. */
object ReadySignal
