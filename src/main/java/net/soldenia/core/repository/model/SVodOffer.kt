package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A subscription offer of a VOD provider: its texts, duration, the price to show and the price
 * in cents, and whether it is the one to focus first. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class SVodOffer(
    val id: String? = null,
    val description: String? = null,
    val detail: String? = null,
    val duration: String? = null,
    @Json(name = "display_price") val displayPrice: String? = null,
    val price: Int? = null,
    val focused: Boolean? = null,
)
