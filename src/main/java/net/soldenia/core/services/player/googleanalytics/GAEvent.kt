/*
 * Holds one video-view measurement made of optional start and stop times in milliseconds, the
 * source captured when it began, and a typed payload. GAVideoStatsManager asks isValid whether new
 * timing and payload extend this event. It then calls buildFirebaseEvent, which answers through
 * FirebaseEventProvider with onSendEvent carrying the watched seconds, or with onError.
 */
package net.soldenia.core.services.player.googleanalytics

import android.util.Log

data class GAEvent<T: EventData>(val startMillis: Long?,
                                 val stopMillis: Long?,
                                 val source: GAVideoSource?,
                                 val eventData : T) {
    companion object {
        const val TAG = "GAEvent"
    }
    private fun isComplete(): Boolean = startMillis != null && stopMillis != null

    private fun verifyStartAndStop(): Boolean {
        if (isComplete()) {
            // Whole seconds by integer division: 82,896,500 ms gives 82896, while any gap under
            // 1000 ms gives 0 and fails.
            val delay = (stopMillis!! - startMillis!!) / 1000
            return delay > 0
        }
        return false
    }

    fun buildFirebaseEvent(firebaseEventProvider: FirebaseEventProvider) {
        // With either time missing nothing is sent and no callback fires, so the event waits for a
        // later stop time.
        if (isComplete()) {
            if (verifyStartAndStop()) {
                val props = eventData.firebaseProperties
                val delay = (stopMillis!! - startMillis!!) / 1000
                props["value"] = delay.toString()
                // A null source is sent as an empty string.
                val sourceValue = source?.value ?: ""
                props["source"] = sourceValue
                firebaseEventProvider.onSendEvent(eventData.eventName, props)
            } else {
                Log.e(TAG, "[trySend] cannot build due to invalid event. Reason is: The start time is greater than the stop time.")
                firebaseEventProvider.onError()
            }
        }
    }

    /**
     * A null given start or stop skips its check, so a call carrying only a stop time can extend
     * an event started earlier.
     */
    fun isValid(startMillis: Long?, stopMillis: Long?,
                eventData: EventData): Boolean {
        if (this.startMillis == null) return false

        // the known startMillis cannot be later than the given one
        if (startMillis != null && this.startMillis > startMillis) {
            logInconsistency("startMillis [in the past]", this.startMillis, startMillis)
            return false
        }

        // stopMillis must be the same as the given one
        if (this.stopMillis != null && stopMillis != null && this.stopMillis != stopMillis) {
            logInconsistency("stopMillis", this.stopMillis, stopMillis)
            return false
        }
        // delegate to the event data check
        return this.eventData.isValid(eventData)
    }
}
