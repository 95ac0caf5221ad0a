/*
 * Models the login response for Moshi: token, email, VOD purchases, profiles and their maximum
 * count, Didomi data, two newsletter settings, feature strings and startup message ids. Every
 * field defaults to null except hasPremiumSubscription, which defaults to false.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Login(
    val token: String? = null,
    @Json(name = "vod_purchases") val vodPurchases: List<VodPurchase>? = null,
    val profiles: List<Profile>? = null,
    @Json(name = "max_profile_count") val maxProfileCount: Int? = null,
    val didomi: Didomi? = null,
    val newsletter: Newsletter? = null,
    @Json(name = "newsletter_partners") val partnersNewsletter: Newsletter? = null,
    val features: List<String>? = null,
    @Json(name = "startup_msg_ids") val messageIds: List<Int>? = null,
    val email: String? = null,
    @Json(name = "has_premium_subscription") val hasPremiumSubscription: Boolean = false,
)
