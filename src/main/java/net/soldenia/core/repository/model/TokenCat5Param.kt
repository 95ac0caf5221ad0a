package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The code has no default; a null one (asking for the token without a parental code) is left out
 * of the JSON sent.
 */
@JsonClass(generateAdapter = true)
data class TokenCat5Param(
    @Json(name = "parental_code")
    val cydaZa: String?,
)
