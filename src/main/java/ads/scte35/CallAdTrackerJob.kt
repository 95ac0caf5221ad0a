/*
 * Makes one blocking GET request to a tracking URL with the handler's OkHttp client, and tags the
 * request with the ad system name. The response body is closed without being read. Any Exception
 * is logged and swallowed, so a failed tracker call never reaches the caller.
 */
package ads.scte35

import android.util.Log
import okhttp3.Request
import logging.Logger2 as Logger

private const val TAG = "Scte35AdServerCallHdlr"

internal class CallAdTrackerJob(
    private val scte35AdServerHandler: Scte35AdServerHandler,
    private val uri: String,
) {
    suspend operator fun invoke() {
        try {
            val response = scte35AdServerHandler.client.newCall(
                Request.Builder()
                    .tag(scte35AdServerHandler.adSystemName)
                    .get()
                    .url(uri)
                    .build(),
            ).execute()
            // The status code is not checked, so an HTTP error response counts as done just like a
            // success.
            response.body?.close()
        } catch (e: Exception) {
            val message = "callAdTracker: call failed for $uri"
            synchronized(Logger.lock) {
                Log.e(TAG, message, e)
            }
        }
    }
}
