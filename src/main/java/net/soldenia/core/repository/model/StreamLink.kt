/*
 * Holds optional DASH and HLS stream address strings, both null by default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  StreamLink(
    val dash: String? = null,
    val hls: String? = null
)
