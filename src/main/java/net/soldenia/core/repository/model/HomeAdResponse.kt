/*
 * Wraps the optional list of HomeAd entries found under the JSON key ads.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeAdResponse(
    val ads: List<HomeAd>? = null
)
