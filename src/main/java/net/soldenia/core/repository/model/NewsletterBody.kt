package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user's choices for the service's own newsletter and for its partners' offers. */
@JsonClass(generateAdapter = true)
data class NewsletterBody(
    @Json(name = "newsletter_subscription") val newsletterSubscription: NewsletterState? = null,
    @Json(name = "newsletter_partners") val newsletterPartners: NewsletterState? = null,
)
