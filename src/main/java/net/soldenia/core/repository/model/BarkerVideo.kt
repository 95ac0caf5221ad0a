package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Barker video information
 */
@JsonClass(generateAdapter = true)
data class BarkerVideo(
        @Json(name = "dash")
        val dash: String? = null
)
