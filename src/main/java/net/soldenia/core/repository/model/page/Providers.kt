package net.soldenia.core.repository.model.page

import L8.Json
import L8.JsonClass

/**
 * Both fields default to null, so an empty JSON object still decodes.
 */
@JsonClass(generateAdapter = true)
data class Providers(
    val text: String? = null,

    @Json(name = "provider_ids")
    val providerIds: List<String>? = null
)
