/*
 * Data holder for an optional next quota and increase flag, both null by default.
 */
package app.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverQuotaError2(
    val nextQuota: Int? = null,
    val canIncrease: Boolean? = null,
)
