/*
 * Wraps an ApiError as an exception whose message, string form, equality and hash all come from
 * that one error.
 */
package net.soldenia.player.core.network

import app.network.model.ApiError

class DrmLicenseApiException(val apiError: ApiError) : Exception() {
    override val message: String?
        get() = apiError.message

    override fun toString(): String {
        return buildString {
            append("ApiException: message='${apiError.message}'")
            cause?.let { append(", cause=$it") }
            append(", error_code=${apiError.code}")
        }
    }

    /**
     * Equality ignores cause and stack trace, so two instances holding equal apiError values
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrmLicenseApiException) return false

        if (apiError != other.apiError) return false

        return true
    }

    /**
     * Derived only from apiError, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = apiError.hashCode() * 31

}
