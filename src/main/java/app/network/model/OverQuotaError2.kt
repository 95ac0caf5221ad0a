package app.network.model

import app.serialization.Serializable

/**
 * With both fields optional, an empty body gives nextQuota and canIncrease as null.
 */
@Serializable
data class OverQuotaError(
    val nextQuota: Int? = null,
    val canIncrease: Boolean? = null,
)
