package timeutil

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/** This instant without its seconds, so recording times fall on whole minutes. */
@OptIn(ExperimentalTime::class)
fun Instant.normalized(): Instant = Instant.fromEpochSeconds(epochSeconds - Math.floorMod(epochSeconds, 60L))
