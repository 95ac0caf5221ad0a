/*
 * An exception that carries the details of an HTTP failure, which parseError() turns into a
 * Response<Any>. For JSON bodies, Moshi decodes bodyMsg. Any other failure gets a synthetic
 * Response whose error holds the status code and message. toString() sums up the message, URL,
 * code and body for logs.
 */
package net.soldenia.core.repository

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError

/**
 * Error class representing Http error
 */
class HttpError(
    val code: Int? = null,
    val statusMessage: String? = null,
    val urlCall: String? = null,
    val bodyMsg: String? = null,
    val isJsonType: Boolean = false,
    override val message: String? = null,
) : Exception() {

    private fun parseJsonResponse(): Response<Any>? {
        // A null or empty body gives null, with no parse attempted.
        return if (bodyMsg?.isNotEmpty() == true) {
            try {
                Moshi.Builder()
                    .build()
                    .adapter<Response<Any>>(
                        Types.newParameterizedType(
                            Response::class.java,
                            Any::class.java
                        )
                    )
                    .fromJson(bodyMsg)
            } catch (e: Exception) {
                // A malformed or mismatched body also gives null, so callers cannot tell it apart
                // from an empty one.
                null
            }
        } else {
            null
        }
    }

    /**
     * For example, code 404 with statusMessage "Not Found" becomes ResponseError(code = "404", msg
     * = "Not Found"), and a null code stays null.
     */
    private fun parseNonJsonResponse(): Response<Any> = Response(
        error = ResponseError(code = code?.toString(), msg = statusMessage)
    )

    fun parseError(): Response<Any>? =
        if (isJsonType) parseJsonResponse() else parseNonJsonResponse()

    override fun toString(): String {
        return "HttpError: $message (url=$urlCall, code=$code, body=$bodyMsg)"
    }
}
