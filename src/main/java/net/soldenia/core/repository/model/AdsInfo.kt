/*
 * Holds one ad description from JSON, with every field nullable and defaulting to null; two fields
 * use snake_case keys, and it can travel in a Parcel.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AdsInfo(
    @Json(name = "ads_format")
    val adsFormat: AdsFormat? = null,
    val payload: String? = null,
    val count: Long? = null,
    val index: Long? = null,
    val duration: Long? = null,
    @Json(name = "total_duration")
    val totalDuration: Long? = null,
) : Parcelable
