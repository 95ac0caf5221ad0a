package app.network.model

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so an empty object decodes without error.
 * Unlike the other error types, this keeps the data-class toString, which shows the "2" suffix.
 */
@Serializable
data class BadOriginNetwork2(
    val originIp: String? = null
) {
    companion object
}
