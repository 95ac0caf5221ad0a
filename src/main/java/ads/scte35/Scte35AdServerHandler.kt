/*
 * Holds the shared state for ad-server calls and sends tracking requests.
 * ServerCallResponseHandler writes pendingAdResponses, keyed by video id, and retryDeadlines,
 * keyed by channel id. callAdTracker starts one fire-and-forget GET per URL. The scope is a
 * MainScope, so launches default to the main thread unless a dispatcher is given.
 */
package ads.scte35

import android.util.Log
import app.config.AppConfig
import events.MetadataEventListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import util.Clock
import logging.Logger2 as Logger
import kotlin.coroutines.CoroutineContext

private const val TAG = "Scte35AdServerCallHdlr"

class Scte35AdServerHandler(
    private val applicationContext: AppConfig,
    val serverCaller: com.google.firebase.messaging.t_2,
    val eventLogger: MetadataEventListener,
    val client: OkHttpClient,
    val ioDispatcher: CoroutineDispatcher,
    val mediaHandler: Clock,
) : CoroutineScope {
    private val job = MainScope()
    override val coroutineContext: CoroutineContext
        get() = job.coroutineContext
    /**
     * Set as the OkHttp tag on every tracker request.
     */
    val adSystemName = "SCTE-35"
    val pendingAdResponses = mutableMapOf<String, AdServerCallState>()
    val retryDeadlines = mutableMapOf<String, RetryDeadline>()

    fun callAdTracker(url: String) {
        val message = "callAdTracker: $url"
        synchronized(Logger.lock) {
            Log.d(TAG, message, null)
        }
        // Each call gets its own coroutine on ioDispatcher because execute blocks the thread.
        // Failures are logged inside the job.
        launch(ioDispatcher) { CallAdTrackerJob(this@Scte35AdServerHandler, url).invoke() }
    }

    companion object {
        private val SHORT_BACKOFF = LongRange(0L, 5_000L)
        private val LONG_BACKOFF = LongRange(0L, 150_000L)
    }
}
