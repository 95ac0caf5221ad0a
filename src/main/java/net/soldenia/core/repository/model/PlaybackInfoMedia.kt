/*
 * Describes one playback media item: a required type and URL, plus optional image data read from
 * the "image" key.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PlaybackInfoMedia(
    val type: PlaybackInfoMediaType,
    val url: String,
    @Json(name = "image") val imageData: ImageData? = null
) : Parcelable
