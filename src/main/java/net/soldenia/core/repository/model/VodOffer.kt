package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One way to get a VOD content from a provider: how it is sold ([type]), in which [format] and at
 * which [price] (in cents; null or 0 for an offer included in a subscription). Every field
 * defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class VodOffer(
    val id: String? = null,
    val type: VodOfferType? = null,
    @Json(name = "provider_id") val providerId: String? = null,
    val format: VodFormat? = null,
    val price: Int? = null,
) : Parcelable
