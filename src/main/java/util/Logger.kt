package util

/** The app's log (logging.Logger2), whose lock its holders take, under the names its users import from here. */
typealias Logger = logging.Logger2

typealias Logger2 = logging.Logger2
