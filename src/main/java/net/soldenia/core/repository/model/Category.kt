/*
 * Holds a title, a variant_id and a list of UserHomeItem entries, all null by default and mapped
 * to JSON by CategoryJsonAdapter.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
        val title: String? = null,
        @Json(name = "variant_id")
        val variantId: String? = null,
        val entries: List<UserHomeItem>? = null
)
