/*
 * Parcelable item with a type and two tiles, all nullable; homeTile maps to the JSON key
 * "home_tile", the other fields to their own names.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ReplayHomeItem(
    val type: ReplayHomeType? = null,
    @Json(name = "home_tile") val homeTile: HomeTile? = null,
    val tile: Tile? = null,
) : Parcelable
