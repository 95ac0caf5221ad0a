/*
 * Holds one required token string; Moshi generates its JSON adapter.
 */
package net.soldenia.core.repository.model.inappsubscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppSubscriptionResponse(
    val token: String
)
