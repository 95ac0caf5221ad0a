/*
 * Sends player error reports and fallback reports as JSON POST requests, but only after reporting
 * has been switched on. Both public report methods return early until
 * updateReportPlayerErrorEnabled(true) is called. Otherwise they build a body that includes the
 * shared connectionType and the app version, and hand it to sendReport. sendReport posts the body
 * in the background and discards the response.
 */
package net.soldenia.core.services.player

import android.util.Log
import app.config.AppConfig
import app.details.CacheInterceptor
import builders.OkHttpClientBuilder
import http.UserAgentInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.services.SharedPrefService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Service used to send player errors and OTT fallbacks to the server for logging.
 */
object PlayerErrorReporterService {

  private const val TAG = "PlayerErrorReporterService"

  private const val BASE_URL = "https://error.tvservice.example/player"
  private const val ERROR_REPORT_URL = "$BASE_URL/report_error"
  private const val FALLBACK_REPORT_URL = "$BASE_URL/report_ott_fallback"

  /**
   * Built once from the global client with this interceptor list, and used for every report.
   */
  private val httpClient =
      OkHttpClientBuilder(RetrofitClient.globalOkHttpClient)
          .apply {
            interceptors =
                listOf(
                    UserAgentInterceptor(AppConfig.userAgent),
                    CacheInterceptor(2),
                )
          }
          .build()

  private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

  private val appVersion = "${AppConfig.platformName}-${AppConfig.appVersionCode}"

  /**
   * Read when each report is built, so it must be set before reporting to show in either report
   * body.
   */
  var connectionType: String = "unknown"

  /**
   * Starts false, so nothing is sent until reporting is enabled.
   */
  private var reportPlayerErrorEnabled = false

  private fun sendReport(url: String, bodyJson: JSONObject) {
    Log.i(TAG, "sending report $url ==> $bodyJson")

    val body = bodyJson.toString().toRequestBody(jsonMediaType)
    val req = Request.Builder().method("POST", body).url(url).build()

    // Runs on the IO dispatcher in GlobalScope, so the caller returns at once and the request is
    // tied to no lifecycle; failures are only logged, never retried.
    GlobalScope.launch(Dispatchers.IO) {
      try {
        httpClient.newCall(req).execute().close()
      } catch (e: Exception) {
        Log.e(TAG, "failed to report error: $e")
      }
    }
  }

  fun reportError(player: String, streamId: String, errorCode: Number, msg: String) {
    if (!reportPlayerErrorEnabled) return

    // Unlike fallback reports, error reports also carry the device id and the player name.
    JSONObject()
        .put("app_version", appVersion)
        .put("device_id", SharedPrefService.deviceId)
        .put("player", player)
        .put("stream_id", streamId)
        .put("error_code", errorCode)
        .put("msg", msg)
        .put("connection_type", connectionType)
        .let {
          Log.i(TAG, "sending report $it")
          sendReport(ERROR_REPORT_URL, it)
        }
  }

  fun reportOttFallback(streamId: String, reasonCode: String) {
    if (!reportPlayerErrorEnabled) return

    JSONObject()
        .put("app_version", appVersion)
        .put("stream_id", streamId)
        .put("reason_code", reasonCode)
        .put("connection_type", connectionType)
        .let { sendReport(FALLBACK_REPORT_URL, it) }
  }

  fun updateReportPlayerErrorEnabled(enabled: Boolean) {
    reportPlayerErrorEnabled = enabled
  }
}
