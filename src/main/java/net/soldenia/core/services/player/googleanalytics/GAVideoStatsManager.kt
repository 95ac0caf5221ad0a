/*
 * Tracks one video-view event at a time and logs it to Firebase once it has both a start and a
 * stop time. Each public call wraps its arguments in a payload and passes them to onEvent, which
 * extends or replaces the current event and then tries to send. The manager is its own
 * FirebaseEventProvider, and both onSendEvent and onError clear the current event. Example: a call
 * with start 1000 creates an event and sends nothing; a later call for the same channel with stop
 * 5000 keeps start 1000, sends "value" "4" and resets.
 */
package net.soldenia.core.services.player.googleanalytics

import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class GAVideoStatsManager(
    val firebaseAnalytics: FirebaseAnalytics
) : CoroutineScope, FirebaseEventProvider {
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Main

    companion object {
        private const val TAG = "GAStatsManager"
    }

    var source: GAVideoSource? = null
    /**
     * Null between events; set by onEvent and cleared after each send or error.
     */
    private var currentEvent: GAEvent<*>? = null

    fun onLiveEvent(channelName: String,
                    channelId: String,
                    streamType: String?,
                    startMillis: Long? = null,
                    stopMillis: Long? = null,
                    inStartOver: Boolean = false,
                    inTimeshifting: Boolean = false) {
        // A null stream type is sent as an empty string.
        val data = LiveEventData(channelName, channelId,
            streamType ?: "", inStartOver, inTimeshifting)
        onEvent(startMillis, stopMillis, data)
    }

    fun onNpvrEvent(channelName: String,
                    channelId: String,
                    startMillis: Long? = null,
                    stopMillis: Long? = null) {
        onEvent(startMillis, stopMillis, NpvrEventData(channelName, channelId))
    }

    fun onReplayEvent(portalId: String,
                      portalName: String,
                      replayProgramId: String? = null,
                      replayProgramName: String? = null,
                      startMillis: Long? = null,
                      stopMillis: Long? = null) {
        onEvent(startMillis, stopMillis, ReplayEventData(portalId, portalName,
            replayProgramId, replayProgramName))
    }

    fun onVodEvent(providerId: String?,
                   providerName: String?,
                   vodProgramId: String?,
                   vodProgramName: String,
                   startMillis: Long? = null,
                   stopMillis: Long? = null) {
        onEvent(startMillis, stopMillis, VodEventData(
            providerId,
            providerName,
            vodProgramId,
            vodProgramName))
    }

    private fun onEvent(startMillis: Long?, stopMillis: Long?, eventData: EventData) {
        // check that start time is always the earlier one
        if (currentEvent == null || currentEvent?.isValid(startMillis, stopMillis, eventData) == false) {
            // drop previous event
            reset()
            // update current event
            currentEvent = GAEvent(startMillis, stopMillis, source, eventData)
        } else {
            // no need to modify startMillis because we know that it's still valid
            currentEvent = currentEvent?.copy(stopMillis = stopMillis)
        }
        trySend()
    }

    private fun reset() {
        currentEvent = null
    }

    private fun trySend() {
        val current = currentEvent ?: return
        current.buildFirebaseEvent(this)
    }

    override fun onError() {
        Log.i(TAG, "onError")
        reset()
    }

    override fun onSendEvent(eventName: String, properties: Map<String, String>) {
        // Every property is put into the Bundle as a string under its own key.
        firebaseAnalytics.logEvent(eventName, Bundle().apply {
            properties.forEach { (key, value) ->
                putString(key, value)
            }
        })
        reset()
        Log.i(TAG, """
[onSendEvent] GA logEvent call with
                - with eventName <$eventName>
                - with properties <$properties>
            """)
    }
}
