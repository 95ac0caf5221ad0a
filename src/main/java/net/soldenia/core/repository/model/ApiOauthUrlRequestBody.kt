/*
 * Request body naming an OAuth provider and platform, both required non-null strings.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiOauthUrlRequestBody(
    val provider: String,
    val platform: String,
)
