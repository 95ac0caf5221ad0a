package app.stats.jobs

/** Thrown by StatsManager when an event's data differs from the event being built. */
class InconsistentDataException(message: String) : Exception(message)
