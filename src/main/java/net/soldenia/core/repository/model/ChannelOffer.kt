/*
 * Holds one channel offer, read from JSON by a generated Moshi adapter and passed between Android
 * components as a Parcelable. Every field is nullable with a null default, so a missing key leaves
 * its field null.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ChannelOffer(
    val id: String? = null,
    val name: String? = null,
    val type: ChannelOfferType? = null,
    val channel: Channel? = null,
    val pack: ChannelPack? = null,
    @Json(name = "inapp_purchase")
    val inAppPurchase: InAppPurchase? = null,
    @Json(name = "desc")
    val description: String? = null
) : Parcelable {
    /**
     * Builds an offer from a TvSubscription by copying its price fields into a Channel when the
     * type is CHANNEL, or into a ChannelPack when it is PACK. For IN_APP_PURCHASE or a null type,
     * both stay null, and inAppPurchase is never set here.
     */
    constructor(tvSubscription: TvSubscription) : this(
        id = tvSubscription.id,
        name = tvSubscription.name,
        type = tvSubscription.type,
        channel = if (ChannelOfferType.CHANNEL == tvSubscription.type) {
            Channel(
                price = tvSubscription.price,
                promoPrice = tvSubscription.promoPrice,
                promoMessage = tvSubscription.promoMessage,
                subscribeDescription = tvSubscription.subscribeDescription,
                engagementMonths = tvSubscription.engagementMonths
            )
        } else {
            null
        },
        pack = if (ChannelOfferType.PACK == tvSubscription.type) {
            ChannelPack(
                price = tvSubscription.price,
                promoPrice = tvSubscription.promoPrice,
                promoMessage = tvSubscription.promoMessage,
                subscribeDescription = tvSubscription.subscribeDescription,
                engagementMonths = tvSubscription.engagementMonths
            )
        } else {
            null
        },
        description = tvSubscription.description
    )
}
