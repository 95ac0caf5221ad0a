/*
 * Holds an optional text and an optional list of provider ids, read from the JSON keys text and
 * provider_ids.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Providers(
    val text: String? = null,

    @Json(name = "provider_ids")
    val providerIds: List<String>? = null
)
