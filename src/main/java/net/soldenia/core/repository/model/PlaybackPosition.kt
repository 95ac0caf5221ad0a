/*
 * Playback position data read from JSON, with program_id mapped to programId; every field defaults
 * to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackPosition(
    val position: Int? = null,
    @Json(name = "program_id")
    val programId: String? = null,
    val hidden: Boolean? = null,
)
