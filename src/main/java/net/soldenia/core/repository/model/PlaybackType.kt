package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Type of playback
 */
@Parcelize
enum class PlaybackType : Parcelable {
    /**
     * Advertisement
     */
    @Json(name = "ad")
    AD,

    /**
     * Content playback
     */
    @Json(name = "content")
    CONTENT,

    /**
     * External playback
     */
    @Json(name = "external")
    EXTERNAL,

    /**
     * Hybrid playback
     */
    @Json(name = "hybrid")
    HYBRID
}
