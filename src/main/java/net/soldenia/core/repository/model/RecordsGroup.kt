/*
 * Keyed, titled group of Record entries, where every field may be null and defaults to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordsGroup(
    val key: String? = null,
    val title: String? = null,
    val entries: List<Record>? = null,
)
