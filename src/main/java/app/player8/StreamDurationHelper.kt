package app.player8

import net.soldenia.core.services.player.PlayerManager

/**
 * Position and duration of the current stream as PlayerManager reports them, for the seek bar of
 * the legacy player controls (split out of TaggedHolder, where it was kind 29).
 */
class StreamDurationHelper {

    /**
     * Returns the first element of the stream info pair. Only when both elements are 0 and
     * fallback is requested does it defer to getCurrentStreamDuration(true).
     */
    fun getStreamDuration(fallback: Boolean): Long {
        val currentStreamInfos = PlayerManager.getCurrentStreamInfos()
        val position = (currentStreamInfos.first as Number).toLong()
        val duration = (currentStreamInfos.second as Number).toLong()
        if (fallback && position == duration && duration == 0L) {
            return getCurrentStreamDuration(true)
        }
        return position
    }

    fun getCurrentStreamDuration(fallback: Boolean): Long {
        val manager = PlayerManager
        val duration = (manager.getCurrentStreamInfos().second as Number).toLong()
        // A zero duration with an OTT fallback available reports the fixed time-shift buffer
        // length instead of 0.
        if (fallback && duration == 0L && manager.hasOttFallback()) {
            return PlayerManager.OTT_TIME_SHIFT_BUFFER_DURATION_MS
        }
        return duration
    }
}
