/*
 * Request body holding a subscription token, sent under "subscription_payload", with provider
 * defaulting to "google".
 */
package net.soldenia.core.repository.model.inappsubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppSubscriptionBody(
    val provider: String = "google",
    @Json(name = "subscription_payload")
    val token: String
)
