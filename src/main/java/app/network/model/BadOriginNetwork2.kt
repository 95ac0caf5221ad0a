package app.network.model

import kotlinx.serialization.Serializable

/**
 * Unlike the other error types, this keeps the data-class toString, which shows the "2" suffix.
 */
@Serializable
data class BadOriginNetwork2(
    val originIp: String? = null
) {
    companion object
}
