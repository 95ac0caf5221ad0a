/*
 * Optional list of signature strings, encoded and decoded by a Moshi-generated adapter.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Signatures(
    val signatures: List<String>? = null,
)
