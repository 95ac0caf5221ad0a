package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model to handle info about an unsubscribed service
 */
@JsonClass(generateAdapter = true)
data class UnsubscribedService(
    @Json(name = "ticket_id") val ticketId: Long? = null
)
