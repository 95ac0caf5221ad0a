package net.soldenia.core.repository.model.evlevel

import com.squareup.moshi.JsonClass

/** What the box's API server answers on its version endpoint: its API version. */
@JsonClass(generateAdapter = true)
data class EvlevelApiInfo(
    val version: String? = null,
)
