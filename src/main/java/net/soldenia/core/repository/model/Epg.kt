/*
 * Optional start and end longs plus entries mapping strings to LiveItem lists, all null by
 * default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Epg(
    val start: Long? = null,
    val end: Long? = null,
    val entries: Map<String, List<LiveItem>>? = null,
)
