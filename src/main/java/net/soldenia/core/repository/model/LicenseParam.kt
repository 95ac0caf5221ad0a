package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing or null licenseRequest fails deserialization.
 */
@JsonClass(generateAdapter = true)
data class LicenseParam(
  @Json(name = "licenseRequest") val licenseRequestBase64: String
)
