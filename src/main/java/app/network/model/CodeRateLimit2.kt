/*
 * Data holder for one optional integer wait time, defaulting to null.
 */
package app.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CodeRateLimit2(
    val waitTime: Int? = null,
)
