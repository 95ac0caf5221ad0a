/*
 * Data holder, parsed by Moshi, with optional start and end integers and LiveItem entries.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpgPopular(
    val start: Int? = null,
    val end: Int? = null,
    val entries: List<LiveItem>? = null
)
