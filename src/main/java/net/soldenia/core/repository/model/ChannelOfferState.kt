/*
 * Lists subscription states, each matched by Moshi to the JSON string in its @Json name. UNKNOWN
 * has no @Json name, so only the text UNKNOWN maps to it.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ChannelOfferState {
    @Json(name = "subscribed")
    SUBSCRIBED,
    @Json(name = "offered_subscribed")
    OFFERED_SUBSCRIBED,
    @Json(name = "unsubscribed_end_of_month")
    UNSUBSCRIBED_END_MONTH,
    @Json(name = "offered")
    OFFERED,
    @Json(name = "unsubscribed")
    UNSUBSCRIBED,
    @Json(name = "subscribed_with_commitment")
    SUBSCRIBED_WITH_COMMITMENT,
    @Json(name = "unsubscribed_end_of_commitment")
    UNSUBSCRIBED_END_OF_COMMITMENT,
    UNKNOWN
}
