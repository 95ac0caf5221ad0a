/*
 * Response carrying an optional token returned after unsubscribing from an offer.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnsubscribedOfferResponse(
    @Json(name = "token") val token: String?
)
