/*
 * A key and value string pair, either side null when absent.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
    val key: String? = null,
    val value: String? = null,
)
