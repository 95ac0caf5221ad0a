package app.player3

/** Asks the player activity to enter picture-in-picture. */
object EnterPipRequest : PipEvent
