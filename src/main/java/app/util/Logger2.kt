package app.util

/** The app's log (logging.Logger2), under the name the stream quality controllers use for the player's. */
typealias Logger2 = logging.Logger2
