package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Stream type
 */
@Parcelize
enum class PlaybackStreamType: Parcelable {
    /**
     * DASH stream type
     */
    @Json(name = "dash")
    DASH,

    /**
     * HLS stream type
     */
    @Json(name = "hls")
    HLS,

    /**
     * HTTP stream type
     */
    @Json(name = "http")
    HTTP
}
