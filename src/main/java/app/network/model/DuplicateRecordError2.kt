/*
 * Data holder for one optional profile identifier string, defaulting to null.
 */
package app.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DuplicateRecordError2(
    val profileId: String? = null,
)
