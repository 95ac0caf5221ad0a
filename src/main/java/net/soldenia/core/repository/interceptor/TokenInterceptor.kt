package net.soldenia.core.repository.interceptor

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import logging.Logger2
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ApiToken
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Adds the token header to each request. It refreshes the token first when it has expired, and
 * refreshes and resends once after a 401 or 403. Subclasses supply the header.
 */
abstract class TokenInterceptor(val token: ApiToken<*>) : Interceptor {
    private companion object {
        private const val TAG = "TokenInterceptor"
    }

    /** Returns the pair of [header's name, header's value] */
    abstract val header: Pair<String, String?>

    /**
     * Builds the response returned when a request cannot be sent.
     * It always has the error code 418 (I'm a teapot), the given message,
     * and the serialized error in its body when there is one.
     */
    private fun buildErrorResponse(
        initialRequest: Request,
        message: String,
        errorResponse: ApiException?
    ): okhttp3.Response {
        val byteStringBody = errorResponse?.let {
            val responseErrorObject = Response<Any>(
                success = false,
                error = ResponseError(
                    it.code,
                    it.message,
                    it.overQuota,
                    it.badPurchaseCode,
                    it.badCydaZa,
                    it.codeRateLimit,
                    it.duplicateRecordError,
                    it.tooManyDevices,
                    it.tooManyStreams,
                    it.badOriginNetwork
                )
            )
            // The type is parameterized as Response<Any> because Response is generic.
            val adapter =
                Moshi.Builder().build().adapter<Response<*>>(
                    Types.newParameterizedType(
                        Response::class.java,
                        Any::class.java
                    )
                )
            adapter.toJson(responseErrorObject)
        }

        // With no exception the body is empty but still typed as JSON.
        return okhttp3.Response.Builder()
            .protocol(Protocol.HTTP_1_1)
            .request(initialRequest)
            .message(message)
            .code(418)
            .body((byteStringBody ?: "").toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull()))
            .build()
    }

    /**
     * Log the error and return an Error Response with correct message if necessary
     */
    private fun logAndBuildErrorResponse(
        initialRequest: Request,
        message: String,
        apiException: ApiException? = null
    ): okhttp3.Response {
        Log.e(TAG, message, apiException)
        // add the cause of the error in the 'message' field of the response
        val code = apiException?.code
        // Example: code "payment_refused" gives the message "payment_refused". Any other code
        // gives "message (exception)".
        val errorMessage = if (code == null) {
            message
        } else if (code != "suspended_account" && code != "payment_refused") {
            "$message ($apiException)"
        } else {
            // suspended_account and payment_refused: the error code itself is the error message
            code
        }
        return buildErrorResponse(
            initialRequest = initialRequest,
            message = errorMessage,
            errorResponse = apiException
        )
    }

    private fun requestWithTokenHeader(originalRequest: Request): Request {
        val header = this.header
        return originalRequest.newBuilder().apply {
            // With a null value the request still goes out without the header; a 401 or 403 then
            // goes through the refresh branch below.
            header.second?.let { addHeader(header.first, it) }
                ?: Logger2.e(TAG, "No value for token ${header.first} ...", null)
        }.build()
    }

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val initialRequest = chain.request()
        // synchronized so that only one thread refreshes the token at a time
        synchronized(token) {
            // Expiry is checked inside the lock, so a thread that waited behind another's refresh
            // checks again before refreshing.
            if (token.isExpired()) {
                Log.i(TAG, "need to refresh expired token ${token.name} for ${initialRequest.url}")
                try {
                    // Only ApiException is turned into an error response; any other exception
                    // leaves intercept. Returning from inside synchronized releases the lock.
                    token.refresh(false)
                } catch (e: ApiException) {
                    return logAndBuildErrorResponse(
                        initialRequest = initialRequest,
                        message = "failed to refresh token ${token.name} after it expired",
                        apiException = e
                    )
                }
            }
        }

        // The header is read after the lock is left, so it carries the refreshed value.
        val authenticatedRequest = requestWithTokenHeader(initialRequest)
        val result = chain.proceed(authenticatedRequest)

        if (result.code == 401 || result.code == 403) {
            // the token was rejected: refresh it and send the request once more
            Log.w(TAG, "unexpected response code ${result.code} while token is supposed to be valid")

            Log.d(TAG, "Close response, we will not use it anymore")
            // OkHttp will not proceed again while the earlier response is still open.
            result.close()

            // synchronized so that only one thread refreshes the token at a time
            synchronized(token) {
                // Every thread that got 401 or 403 invalidates and refreshes, even if another
                // thread has just refreshed.
                token.invalidate()
                try {
                    token.refresh(false)
                } catch (e: ApiException) {
                    return logAndBuildErrorResponse(
                        initialRequest = initialRequest,
                        message = "failed to refresh token ${token.name} after it was invalidated",
                        apiException = e
                    )
                }
            }
            // The second response is returned as is, so a repeated 401 or 403 is not retried
            // again.
            return chain.proceed(requestWithTokenHeader(initialRequest))
        }

        return result
    }
}
