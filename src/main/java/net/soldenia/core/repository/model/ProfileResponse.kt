/*
 * Wraps an optional Profile read from the JSON key profile.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileResponse(
    val profile: Profile? = null,
)
