package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's VOD service subscriptions, by provider id. Times are epoch seconds.
 */
@JsonClass(generateAdapter = true)
data class SvodSubscriptionsResponse(
    val services: Map<String, Service>? = null,
) {
    /**
     * One subscription: its title, when it was taken and ends, the duration text, and whether it
     * can be or is being cancelled.
     */
    @JsonClass(generateAdapter = true)
    data class Service(
        val title: String? = null,
        @Json(name = "creation_date") val creationDate: Long? = null,
        @Json(name = "expiration_date") val expirationDate: Long? = null,
        @Json(name = "duration_display") val durationDisplay: String? = null,
        @Json(name = "can_unsubscribe") val canUnsubscribe: Boolean = false,
        @Json(name = "unsubscribe_pending") val unsubscribePending: Boolean = false,
    )
}
