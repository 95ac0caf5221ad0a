/*
 * Response carrying an optional challenge string that defaults to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeResponse(
    val challenge: String? = null
)
