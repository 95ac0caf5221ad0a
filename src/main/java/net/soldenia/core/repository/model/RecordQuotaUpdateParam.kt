/*
 * Wraps one optional limit, read and written under the JSON key limit.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordQuotaUpdateParam(
    val limit: Int? = null
)
