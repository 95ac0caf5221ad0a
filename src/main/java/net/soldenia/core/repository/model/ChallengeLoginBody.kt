/*
 * Request body holding a challenge, its response, a pnonce and a version sent as ta_version, with
 * type defaulting to "cert".
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeLoginBody(
    val challenge: String,
    @Json(name = "ta_version") val version: Int,
    val pnonce: String,
    @Json(name = "challenge_response") val challengeResponse: String,
    val type: String = "cert"
)
