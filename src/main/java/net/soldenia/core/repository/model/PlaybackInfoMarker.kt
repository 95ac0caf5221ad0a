/*
 * Holds one timed playback marker, such as a skip or next-content point, with snake_case JSON keys
 * and Parcelable support.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PlaybackInfoMarker(
    val label: String? = null,
    @Json(name = "start_time")
    val startTime: Long? = null,
    @Json(name = "end_time")
    val endTime: Long? = null,
    @Json(name = "display_duration")
    val displayDuration: Long? = null,
    @Json(name = "autoskip")
    val autoSkip: Boolean? = false,
    val type: Type? = null,
) : Parcelable {

    @Parcelize
    enum class Type : Parcelable {
        @Json(name = "skip")
        SKIP,
        @Json(name = "next_content")
        NEXT_CONTENT
    }
}
