package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ChannelOfferType {
    /**
     * subscription to a simple channel
     */
    @Json(name = "channel")
    CHANNEL,
    /**
     * subscription to a channel pack
     */
    @Json(name = "pack")
    PACK,
    /**
     * subscription as in-app purchase
     */
    @Json(name = "inapp_purchase")
    IN_APP_PURCHASE
}
