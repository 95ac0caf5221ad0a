package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds OauthUrlJsonAdapter by this class's name. Because of the null default, a missing
 * "redirect_url" yields null.
 */
@JsonClass(generateAdapter = true)
public data class OauthUrl(
        @Json(name = "redirect_url")
        val redirectUrl: String? = null,
)
