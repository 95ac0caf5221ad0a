/*
 * Wraps an API reply: a success flag, an optional typed result and an optional error, each with a
 * default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response<T>(
    val success: Boolean = false,
    val result: T? = null,
    val error: ResponseError? = null,
)
