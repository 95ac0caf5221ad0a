/*
 * Pairs a start Instant with an end Instant, which needs the ExperimentalTime opt-in.
 */
package recording

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

@OptIn(ExperimentalTime::class)
data class NoEpgDateTimes(val startInstant: Instant, val endInstant: Instant)
