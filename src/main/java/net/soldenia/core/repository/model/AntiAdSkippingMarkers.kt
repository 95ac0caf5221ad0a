/*
 * Models a list of timed playback periods, each typed as ad break, program or unknown, parsed from
 * JSON by Moshi and parcelable across Android components.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class AntiAdSkippingMarkers(
    val periods: List<Period>? = null,
) : Parcelable {

    /**
     * Any field stays null when its JSON key is absent.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Period(
        val type: PeriodType? = null,
        @Json(name = "start_time")
        val startTimeSecs: Long? = null,
        @Json(name = "end_time") val endTimeSecs: Long? = null,
        val program: Program? = null,
    ) : Parcelable

    /**
     * Moshi maps the lowercase JSON strings named in each annotation to these constants.
     */
    enum class PeriodType {

        @Json(name = "ad_break")
        AD_BREAK,

        @Json(name = "program")
        PROGRAM,

        @Json(name = "unknown")
        UNKNOWN,
    }

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Program(
        @Json(name = "diffusion_id") val diffusionId: String? = null,
    ) : Parcelable
}
