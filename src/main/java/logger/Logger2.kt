package logger

/** The app's log (logging.Logger2), under the name its users import from here. */
typealias Logger2 = logging.Logger2
