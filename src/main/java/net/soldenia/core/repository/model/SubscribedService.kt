package net.soldenia.core.repository.model

import L8.o
import L8.s_2

/**
 * The adapter reads and writes ticketId under the key ticket_id; an absent key keeps the null
 * default.
 */
@s_2(generateAdapter = true)
data class SubscribedService(@param:o(name = "ticket_id") val ticketId: Long? = null)
