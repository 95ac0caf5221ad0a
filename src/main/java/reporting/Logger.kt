package reporting

/** The app's log (logging.Logger2), under the name the EPG providers import from here. */
typealias Logger = logging.Logger2
