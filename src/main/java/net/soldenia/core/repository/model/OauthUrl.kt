package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Where to send the user to sign in with an identity provider. */
@JsonClass(generateAdapter = true)
data class OauthUrl(
    @Json(name = "redirect_url") val redirectUrl: String? = null,
)
