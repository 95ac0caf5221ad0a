package app.core.log

/** The app's log (logging.Logger2), under the name its users import from here. */
typealias Logger = logging.Logger2
