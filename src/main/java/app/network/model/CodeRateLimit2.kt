package app.network.model

import app.serialization.Serializable

/**
 * An absent or null "wait_time" leaves waitTime null; no fallback number is assumed.
 */
@Serializable
data class CodeRateLimit(
    val waitTime: Int? = null,
)
