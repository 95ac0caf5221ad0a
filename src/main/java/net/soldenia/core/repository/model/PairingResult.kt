package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The state of a device pairing; once it is SUCCESS, the identity [provider] and the OAuth token
 * to sign in with.
 */
@JsonClass(generateAdapter = true)
data class PairingResult(
    val status: PairingStatus? = null,
    val provider: String? = null,
    @Json(name = "oauth_token") val oauthToken: String? = null,
)
