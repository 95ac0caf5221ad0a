/*
 * Carries one optional cert string, which ChallengeBodyJsonAdapter maps to and from JSON.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeBody(
        val cert: String? = null
)
