package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The code has no default and is non-null, so parsing rejects a missing or null parental_code.
 */
@JsonClass(generateAdapter = true)
data class TokenCat5Param(
    @Json(name = "parental_code")
    val cydaZa: String,
)
