package common

/** The app's log (logging.Logger2), whose lock its holders take, under the name they import from here. */
typealias Logger = logging.Logger2
