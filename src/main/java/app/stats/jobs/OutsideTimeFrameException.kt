package app.stats.jobs

/** Thrown by StatsManager when an event falls outside the time frame of the event being built. */
class OutsideTimeFrameException : Exception()
