/*
 * Holds a channel pack's pricing, read from snake_case JSON keys by a generated Moshi adapter.
 * ChannelOffer's TvSubscription constructor fills it with the same values it gives Channel.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ChannelPack(
    val price: Long? = null,
    @Json(name = "promo_price")
    val promoPrice: Long? = null,
    @Json(name = "promo_msg")
    val promoMessage: String? = null,
    @Json(name = "abo_msg")
    val subscribeDescription: String? = null,
    @Json(name = "engagement")
    val engagementMonths: Int? = null
) : Parcelable
