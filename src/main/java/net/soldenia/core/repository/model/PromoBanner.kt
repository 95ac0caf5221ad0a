package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A promotional banner of the home: its texts, the deep link it opens (inside the app unless
 * [isExternal]), its call-to-action texts, and the subscriptions it promotes (a banner whose
 * channels the user already has is hidden). Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class PromoBanner(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val promotion: String? = null,
    val deeplink: DeepLink? = null,
    @Json(name = "is_external") val isExternal: Boolean? = null,
    @Json(name = "call_to_action") val callToAction: List<String>? = null,
    val subscriptions: List<Subscription>? = null,
) {
    /** A subscription the banner promotes, by the channel ids it gives. */
    @JsonClass(generateAdapter = true)
    data class Subscription(
        val ids: List<String>? = null,
    )
}
