package net.soldenia.androidtv.ui.views

import app.player8.StreamDurationHelper
import java.util.Date

/**
 * The current stream's times as the player reports them: the duration of the stream (for a live
 * stream, its timeshift window) and the position in it, in milliseconds.
 */
class TimeSource(private val helper: StreamDurationHelper) {
    /** The times that the time bar reads: this source. */
    val holder: TimeSource
        get() = this

    fun getDurationMs(isLive: Boolean): Long = helper.getCurrentStreamDuration(isLive)

    fun getPositionMs(isLive: Boolean): Long = helper.getStreamDuration(isLive)
}

/**
 * The player controls' time-bar position. For a live stream it is kept as a counter of seconds
 * from the start of the bar ([currentSeconds]), which the controls' timer advances once a second
 * while playing ([isTicking]) and which is recomputed from the player when [needsResync] is set.
 */
class TimeBarHelper(private val helper: StreamDurationHelper, val timeSource: TimeSource) {
    val holder: TimeSource
        get() = timeSource
    var currentSeconds = 0L
    var needsResync = false
    var isTicking = false

    /**
     * The position from the start of the bar: for a live stream, the time played (the live edge
     * less the time behind it) since the programme start, or since the start of the timeshift
     * window when the programme times aren't valid; else the player's position.
     */
    fun computePositionMs(isLive: Boolean, isProgramTimeValid: Boolean, startDate: Date?, now: Long): Long {
        if (!isLive) return timeSource.getPositionMs(false)
        val windowMs = timeSource.getDurationMs(true)
        val behindLiveMs = windowMs - timeSource.getPositionMs(true)
        val startMs = if (isProgramTimeValid && startDate != null) startDate.time else now - windowMs
        return now - behindLiveMs - startMs
    }

    /** Playback started or paused: the counter ticks only while playing, from the player's position. */
    fun updateSeekTimeState(isPlaying: Boolean) {
        isTicking = isPlaying
        needsResync = true
    }

    /** A seek to [positionMs]: the counter goes on from there. */
    fun updateSeekTimeState(positionMs: Long) {
        currentSeconds = positionMs / 1000
        needsResync = false
    }
}
