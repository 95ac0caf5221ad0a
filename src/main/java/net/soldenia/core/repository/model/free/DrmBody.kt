/*
 * Carries a single required, non-null licenseRequest string.
 */
package net.soldenia.core.repository.model.free

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrmBody(
    val licenseRequest: String,
)
