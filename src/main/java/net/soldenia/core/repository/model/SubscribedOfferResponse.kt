/*
 * Holds one nullable token read from the JSON key token.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribedOfferResponse(
    @Json(name = "token") val token: String?,
)
