package app.flow

/** The channel purchase went through. */
object Success : LoadNextTileContinuation()
