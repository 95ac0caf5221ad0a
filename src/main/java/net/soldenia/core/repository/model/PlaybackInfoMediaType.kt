/*
 * Lists the media kinds, mapped from the JSON strings "image" and "video".
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PlaybackInfoMediaType : Parcelable {
    @Json(name = "image")
    IMAGE,
    @Json(name = "video")
    VIDEO
}
