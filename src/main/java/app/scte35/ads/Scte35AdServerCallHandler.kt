package app.scte35.ads

import ads.handler.Scte35AdHandler
import android.util.Log
import app.scte35.api.AdServerRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * Holds per-upid call state and per-channel retry deadlines. AdServerResponseCoroutine updates
 * them and reads adApi, ioDispatcher and listener from here. The consent values are set by the
 * player before the listener is added.
 */
class Scte35AdServerCallHandler(
    // Attributes
    val adApi: AdServerRepository,
    val listener: Scte35AdHandler,
    val httpClient: OkHttpClient,
    val ioDispatcher: CoroutineDispatcher
) : CoroutineScope {

    var fetching: Boolean = false
    var currentUpid: String? = null
    var currentAdId: String? = null
    val upidStates: LinkedHashMap<String, ServerCallState> = LinkedHashMap()
    val retryAfterByChannel: LinkedHashMap<String, BindChannelCoroutine> = LinkedHashMap()
    var isAllConsented: Boolean = false
    var fullConsent: String? = null
    var additionalConsent: String? = null

    /** upidStates and trackUrl under the names Scte35AdHandler uses. */
    val calls get() = upidStates

    fun sendTracking(url: String) = trackUrl(url)

    companion object {
        val retryBackoffShort = 0L..5000L
        val retryBackoffLong = 0L..150000L
    }

    fun trackUrl(url: String) {
        Log.d("Scte35AdServerCallHandler", "callAdTracker: $url")
        // Fire and forget, so the tracker result is neither awaited nor checked.
        launch(ioDispatcher) {
            adApi.callAdTracker(url)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main
}
