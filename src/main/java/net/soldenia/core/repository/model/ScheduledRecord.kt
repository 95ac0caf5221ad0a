/*
 * Holds three optional identifiers; contentId and diffusionId map from the JSON keys content_id
 * and diffusion_id.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledRecord(
    val id: String? = null,
    @Json(name = "content_id") val contentId: String? = null,
    @Json(name = "diffusion_id") val diffusionId: String? = null,
)
