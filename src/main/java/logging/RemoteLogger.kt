package logging

/** The player's name for the app-wide log whose recent lines travel with error reports. */
typealias RemoteLogger = Logger2
