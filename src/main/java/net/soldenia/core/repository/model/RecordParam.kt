/*
 * Parameters for a recording, serialized by Moshi under the annotated keys: channel and diffusion
 * ids, plus margins and start and end times named as seconds, each nullable and defaulting to
 * null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordParam(
    @Json(name = "channel_id") val channelId: String? = null,
    @Json(name = "diffusion_id") val diffusionId: String? = null,
    @Json(name = "margin_before") val marginBeforeInSeconds: Int? = null,
    @Json(name = "margin_after") val marginAfterInSeconds: Int? = null,
    @Json(name = "start") val startDateInSeconds: Long? = null,
    @Json(name = "end") val endDateInSeconds: Long? = null
)
