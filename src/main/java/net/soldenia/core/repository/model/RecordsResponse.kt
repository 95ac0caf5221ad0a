/*
 * Pairs a list of record groups with a quota; both default to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordsResponse(
    val records: List<RecordsGroup>? = null,
    val quota: RecordQuota? = null,
)
