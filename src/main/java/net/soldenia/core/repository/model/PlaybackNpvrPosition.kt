/*
 * Holds a recording position, record id and hidden flag, all nullable and defaulting to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackNpvrPosition(
    val position: Int? = null,
    @Json(name = "record_id")
    val recordId: String? = null,
    val hidden: Boolean? = null
)
