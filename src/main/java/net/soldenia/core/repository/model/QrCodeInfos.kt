/*
 * Holds an optional title and optional instructions text, both read from JSON.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QrCodeInfos(
    val title: String? = null,
    val instructions: String? = null,
)
