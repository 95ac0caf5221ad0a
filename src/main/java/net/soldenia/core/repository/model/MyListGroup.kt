package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A section of the user's list: its [type] tells which of [records], [vods] (VOD orders),
 * [portals] or [adultSection] holds its entries. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class MyListGroup(
    val type: Type? = null,
    val title: String? = null,
    val records: List<Record>? = null,
    val vods: List<VodOrderItem>? = null,
    val portals: List<VodItem>? = null,
    @Json(name = "adult_section") val adultSection: List<AdultSectionEntry>? = null,
) {
    /** An entry of an adult section: its title, what it opens and its pictures. */
    @JsonClass(generateAdapter = true)
    data class AdultSectionEntry(
        val title: String? = null,
        val type: VodItemType? = null,
        val pictures: ContentPictures? = null,
    )
}
