/*
 * Holds one required, non-null token string, with a Moshi-generated adapter.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailChallengeBody(
    val token: String,
)
