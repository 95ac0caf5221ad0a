/*
 * Holds a VOD's background image and external links, each defaulting to null when absent.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamVodInfo(
    @Json(name = "background_img") val backgroundImg: String? = null,
    @Json(name = "external_links") val externalLinks: DeepLink? = null,
)
