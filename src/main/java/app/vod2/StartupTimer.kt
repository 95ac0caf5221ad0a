package app.vod2

import android.os.SystemClock

/**
 * The start time, recorded once (PlaybackSupportHelper.recordOnce). [outerLock] lets one caller
 * at a time record, [stateLock] guards [recorded] and [timestamp].
 */
object StartupTimer {
    @JvmField
    val outerLock = Any()

    @JvmField
    val stateLock = Any()

    @JvmField
    var recorded = false

    /** Elapsed realtime in ms when the start was recorded; 0 until then. */
    @JvmField
    var timestamp = 0L

    fun readTime(): Long = SystemClock.elapsedRealtime()
}
