/*
 * Moshi-mapped channel and pack identifier lists, both optional and defaulting to null.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rights(
    val channels: List<String>? = null,
    val packs: List<String>? = null,
)
