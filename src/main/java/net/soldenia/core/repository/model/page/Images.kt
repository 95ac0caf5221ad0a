/*
 * Optional thumbnail and backdrop strings, both defaulting to null.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Images(
    val thumbnail: String? = null,
    val backdrop: String? = null,
)
