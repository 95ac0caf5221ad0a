package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

/** The user's newsletter subscription as the login answer gives it. */
@JsonClass(generateAdapter = true)
data class Newsletter(
    val state: NewsletterState? = null,
)
