/*
 * Holds an optional ticket id read from the JSON key "ticket_id", defaulting to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribedService(@param:Json(name = "ticket_id") val ticketId: Long? = null)
