package app.logging

/** The app's log (logging.Logger2), under the name the track selection uses for the player's. */
typealias Logger = logging.Logger2

/** The app's log (logging.Logger2), under the name the screens import. */
typealias Logger2 = logging.Logger2

/** The app's log (logging.Logger2), under the name the playback presenter imports. */
typealias AppLogger = logging.Logger2
