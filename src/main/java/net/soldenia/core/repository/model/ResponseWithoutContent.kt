/*
 * Response body holding only a success flag and an optional error.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseWithoutContent(
    val success: Boolean = false,
    val error: ResponseError? = null,
)
