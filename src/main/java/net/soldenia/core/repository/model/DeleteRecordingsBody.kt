package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The recordings to delete in one call. */
@JsonClass(generateAdapter = true)
data class DeleteRecordingsBody(
    @Json(name = "recording_ids") val recordingIds: List<String>? = null,
)
