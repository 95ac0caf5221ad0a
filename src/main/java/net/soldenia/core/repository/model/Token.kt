package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A token the API hands out, e.g. the rights token; the JSON key token maps to [value]. */
@JsonClass(generateAdapter = true)
data class Token(
    @Json(name = "token") val value: String? = null,
)
