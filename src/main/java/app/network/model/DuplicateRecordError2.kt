package app.network.model

import app.serialization.Serializable

/**
 * The null default lets the error decode even when the server omits the profile.
 */
@Serializable
data class DuplicateRecordError(
    val profileId: String? = null,
)
