package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A channel promotion: the days it runs ([startDate] to [endDate], inclusive), its daily time
 * window, and the [token] to play the channel with while it runs. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Promo(
    val token: String? = null,
    @Json(name = "start_date") val startDate: String? = null,
    @Json(name = "end_date") val endDate: String? = null,
    @Json(name = "daily_start_time") val dailyStartTime: String? = null,
    @Json(name = "daily_end_time") val dailyEndTime: String? = null,
) : Parcelable
