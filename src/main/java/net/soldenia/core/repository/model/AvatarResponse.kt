/*
 * Avatar option lists read from JSON, with snake_case keys mapped to properties; each list is
 * nullable and defaults to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarResponse(
    @Json(name = "age_ranges") val ageRanges: List<AgeRange>? = null,
    val colors: List<String>? = null,
    val tones: List<String>? = null,
    @Json(name = "mobile_tones") val mobileTones: List<String>? = null,
)
