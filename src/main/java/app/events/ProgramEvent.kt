package app.events

/**
 * An event a details screen's view model sends to its screen: launch a channel, a replay, a VOD or
 * a trailer, play or delete a recording, record a program, subscribe, show more information or an
 * error. Open to the Java events of this package too.
 */
abstract class ProgramEvent
