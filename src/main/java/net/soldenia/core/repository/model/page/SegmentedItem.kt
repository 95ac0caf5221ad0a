/*
 * Holds an id, a title and a list of item ids, each nullable and defaulting to null, so any absent
 * JSON key yields null.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SegmentedItem(
    val id: String? = null,
    val title: String? = null,
    @Json(name = "item_ids") val itemIds: List<String>? = null
)
