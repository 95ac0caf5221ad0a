package net.soldenia.core.repository.model

import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  StreamLink(
    val dash: String? = null,
    val hls: String? = null
)
