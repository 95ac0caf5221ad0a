package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent or null license leaves licenseBase64 null.
 */
@JsonClass(generateAdapter = true)
data class License(
  @Json(name = "license") val licenseBase64: String? = null
)
