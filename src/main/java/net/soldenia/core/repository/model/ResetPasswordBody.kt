/*
 * Carries one required email string, written under the JSON key "email".
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordBody(
    val email: String,
)
