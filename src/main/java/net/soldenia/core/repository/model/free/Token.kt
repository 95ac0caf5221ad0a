/*
 * Optional token string, held as value, and optional Long expire, both defaulting to null.
 */
package net.soldenia.core.repository.model.free

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Token(
    @Json(name = "token") val value: String? = null,
    val expire: Long? = null,
)
