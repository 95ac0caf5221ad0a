package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The consent platform's user, as the login answer gives it: the user id and the hash that
 * authenticates it (digest, algorithm, salt) with its session id. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class Didomi(
    @Json(name = "user_id") val userId: String? = null,
    val digest: String? = null,
    val sid: String? = null,
    val alg: String? = null,
    val salt: String? = null,
)
