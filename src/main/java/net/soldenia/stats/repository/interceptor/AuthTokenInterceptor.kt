/*
 * OkHttp interceptor that adds a bearer Authorization header from AuthToken to every outgoing
 * request. An expired token short-circuits the call with a locally built 403 response, so the
 * server is never contacted and callers see an ordinary HTTP error. A missing or empty token
 * raises an IOException instead, which StatsRepository catches and turns into null.
 */
package net.soldenia.stats.repository.interceptor

import android.util.Log
import java.io.IOException
import net.soldenia.stats.token.AuthToken
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal object AuthTokenInterceptor : Interceptor {
    private const val TAG = "AuthTokenInterceptor"

    // Builds a local 403 response with an empty body instead of calling the server
    private fun buildErrorResponse(initialRequest: Request, msg: String): Response =
        Response.Builder()
            .code(403)
            .message(msg)
            .protocol(Protocol.HTTP_2)
            .request(initialRequest)
            .body(
                "".toResponseBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            )
            .build()

    private fun logAndBuildErrorResponse(initialRequest: Request, msg: String): Response {
        Log.e(TAG, msg)
        return buildErrorResponse(initialRequest, msg)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return with(chain) {
            val initialRequest: Request = request()
            // The expiry check runs before the value check, so an expired token yields the 403
            // even when its value is empty.
            if (AuthToken.isExpired()) {
                val msg = "Token is expired"
                return logAndBuildErrorResponse(initialRequest, msg)
            }
            // takeIf only acts as a guard here; its result is discarded, and the header below
            // reads AuthToken.value again.
            AuthToken.value.takeIf { !it.isNullOrEmpty() }
                ?: throw IOException("Missing authentication bearer in RetrofitClient.")
            val request = initialRequest.newBuilder().apply {
                // header replaces any Authorization header the request already carries.
                header("Authorization", "Bearer ${AuthToken.value}")
            }.build()
            proceed(request)
        }
    }
}
