/*
 * Holds a piece of content's id, trailer ids, parental rating, provider ids, provider objects and
 * ordered offer groups, mapped from snake_case JSON keys. Every field is nullable and defaults to
 * null, so missing keys yield null.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOfferGroup

@JsonClass(generateAdapter = true)
data class Vod(
    @Json(name = "content_id") val contentId: String? = null,
    @Json(name = "trailer_ids") val trailerIds: List<Int>? = null,
    @Json(name = "parental_rating") val parentalRating: Int? = null,
    @Json(name = "provider_ids") val providerIds: List<String>? = null,
    val providers: List<Provider>? = null,
    @Json(name = "ordered_offer_groups") val orderedOfferGroups: List<VodOfferGroup>? = null
)
