package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A collection
 *
 * @property id the item's id
 * @property title the item's title
 * @property type the item's type
 * @property programCount the item's total number of programs
 * @property portalId the item's associated portal id
 * @property channelLogoUrl the item's associated TV channel logo url
 * @property name the item's name
 * @property genre the item genre
 * @property contents the item's programs
 * @property pictures the item's pictures
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Collection(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    @Json(name = "program_count") val programCount: Int? = null,
    @Json(name = "portal_id") val portalId: String? = null,
    @Json(name = "channel_logo_url") val channelLogoUrl: String? = null,
    val name: String? = null,
    val genre: String? = null,
    val contents: List<SearchContent>? = null,
    val pictures: CollectionPicture? = null,
) : Parcelable
