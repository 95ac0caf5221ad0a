/*
 * Serializable JSON error body with nullable wait_time and attempts_left integers, both defaulting
 * to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BadCodeError(
   @Json(name = "wait_time") val waitTime: Int? = null,
   @Json(name = "attempts_left") val attemptsLeft: Int? = null,
) : Serializable
