package recording

import app.datetime.Instant

/**
 * Start and end instants for a recording without EPG data; their order is not checked here.
 */
data class NoEpgDateTimes(val startInstant: Instant, val endInstant: Instant)
