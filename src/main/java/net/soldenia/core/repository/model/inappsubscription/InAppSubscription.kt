/*
 * Holds one in-app subscription record with every field nullable, so partial JSON still parses;
 * dates stay as raw strings and amounts as integers.
 */
package net.soldenia.core.repository.model.inappsubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class InAppSubscription(
    val subscription: String? = null,
    @Json(name = "product_id") val productId: String? = null,
    val provider: InAppSubscriptionProvider? = null,
    @Json(name = "subscription_payload") val payload: String? = null,
    @Json(name = "expire_date") val expiration: String? = null,
    @Json(name = "start_date") val start: String? = null,
    @Json(name = "charge_amount") val chargeAmount: Int? = null,
    @Json(name = "list_price") val listPrice: Int? = null,
    @Json(name = "is_promotional") val isPromotional: Boolean? = false,
    @Json(name = "promotion_end_date") val promotionEndDate: String? = null,
)
