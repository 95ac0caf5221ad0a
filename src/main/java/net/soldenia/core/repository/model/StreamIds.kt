/*
 * Holds three optional integer ids mapped from the "dash", "rash" and "dash_fallback" JSON keys,
 * and each defaults to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamIds(
        @Json(name = "dash")
        val dashId: Int? = null,
        @Json(name = "rash")
        val rashId: Int? = null,
        @Json(name = "dash_fallback")
        val dashFallbackId: Int? = null
)
