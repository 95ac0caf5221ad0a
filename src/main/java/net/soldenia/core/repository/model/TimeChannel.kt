/*
 * Moshi model: optional start and end integers plus a mutable LiveItem list.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeChannel(
    val start: Int? = null,
    var end: Int? = null,
    var entries: MutableList<LiveItem>? = null,
)
