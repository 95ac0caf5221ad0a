package app.player7

/** An error of the player controller as the user sees it: a title and a message. */
abstract class ErrorBase(open val title: String, open val message: String)
