package recording

import kotlin.time.Duration

/** Margins recorded before and after a broadcast. */
data class RecordingPadding(val before: Duration, val after: Duration)
