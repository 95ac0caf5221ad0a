/*
 * Holds two optional strings, read from evlevel_id and redirect_url, each null by default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnforceEvlevelError(
    @Json(name = "evlevel_id")
    val evlevelId: String? = null,
    @Json(name = "redirect_url")
    val redirectUrl: String? = null,
)
