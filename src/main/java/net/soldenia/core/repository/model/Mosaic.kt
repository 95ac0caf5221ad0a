package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds an optional channel list and a display type that defaults to LOGO when absent.
 */
@JsonClass(generateAdapter = true)
data class Mosaic(
    val channels: List<String>? = null,
    @Json(name = "display_type")
    val displayType: MosaicDisplayType = MosaicDisplayType.LOGO,
)
