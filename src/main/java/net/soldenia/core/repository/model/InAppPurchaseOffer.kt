/*
 * Holds one purchase offer read from JSON: only title is required, and every other property falls
 * back to false or null when absent.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppPurchaseOffer(
    val title: String,
    @Json(name = "require_consent") val requireConsent: Boolean = false,
    val available: List<String>? = null,
    val unavailable: List<String>? = null,
    @Json(name = "inapp") val inApp: InAppPurchaseOfferIds? = null,
    @Json(name = "pack_id") val packId: String? = null,
)
