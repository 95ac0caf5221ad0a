package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A VOD content of the catalogue: its texts, formats, casting, providers and offers. The API gives
 * provider ids; the providers themselves are filled in from the service plan
 * (resolveVodProviders). Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Vod(
    @Json(name = "content_id") val contentId: String? = null,
    @Json(name = "offer_id") val offerId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    @Json(name = "short_description") val shortDescription: String? = null,
    @Json(name = "duration") val durationSeconds: Int? = null,
    val genre: String? = null,
    val year: Int? = null,
    @Json(name = "parental_rating") val parentalRating: Int? = null,
    val casting: List<Casting>? = null,
    val formats: List<VodFormat>? = null,
    @Json(name = "provider_id") val providerId: String? = null,
    val provider: Provider? = null,
    @Json(name = "provider_ids") val providerIds: List<String>? = null,
    val providers: List<Provider>? = null,
    @Json(name = "ordered_offer_groups") val orderedOfferGroups: List<VodOfferGroup>? = null,
    val id: Int? = null,
    @Json(name = "trailer_ids") val trailerIds: List<Int>? = null,
) : Parcelable
