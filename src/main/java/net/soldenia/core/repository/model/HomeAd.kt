/*
 * An ad entry with image, target and the value of the JSON on_click key, all optional strings.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeAd(
    val img: String? = null,
    val target: String? = null,
    @Json(name = "on_click")
    val statUrl: String? = null
)
