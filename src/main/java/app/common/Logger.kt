package app.common

/** The app's log (logging.Logger2) under the name the player collectors import. */
typealias Logger = logging.Logger2
