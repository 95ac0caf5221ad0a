package net.soldenia.stats.repository.model

import com.squareup.moshi.JsonClass

/**
 * Response error DTO from stats repository
 *
 * @property code The response code, it can be [ERROR_INVALID_REQUEST] or [ERROR_UNAUTHORIZED]
 * @property msg The error message
 */
@JsonClass(generateAdapter = true)
data class ResponseError(
    val code: String? = null,
    val msg: String? = null
) {

    /**
     * Is request invalid
     */
    val isInvalidRequest: Boolean
        get() = code == ERROR_INVALID_REQUEST

    /**
     * Is request unauthorized
     */
    val isUnauthorized: Boolean
        get() = code == ERROR_UNAUTHORIZED

    /**
     * Codes are matched by exact string equality, so a null or unlisted code leaves both flags
     * false.
     */
    private companion object {
        const val ERROR_INVALID_REQUEST = "invalid_request"
        const val ERROR_UNAUTHORIZED = "403"
    }
}
