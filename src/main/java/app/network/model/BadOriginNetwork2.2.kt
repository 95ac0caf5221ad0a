package app.network.model

import app.serialization.Serializable

/**
 * All fields default to null, so an empty object decodes without error.
 */
@Serializable
data class BadOriginNetwork(
    val originIp: String? = null,
)
