/*
 * Holds provider text and a list of provider logo strings, both null when absent.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultiPageProviders(
        val text: String? = null,
        @Json(name = "providers_logo") val providersLogo: List<String>? = null,
)
