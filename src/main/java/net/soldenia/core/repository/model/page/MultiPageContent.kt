package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.soldenia.core.repository.model.GlobalData

/**
 * Every field is optional, so a missing key leaves null; needCydaZa defaults to false when
 * absent but stays null when the key is sent as null.
 */
@JsonClass(generateAdapter = true)
data class MultiPageContent(
        val id: String? = null,
        val title: String? = null,
        @Json(name = "global_data") val globalData: GlobalData? = null,
        val images: Images? = null,
        @Json(name = "thumbnail_orientation") val thumbnailOrientation: ImageOrientation? = null,
        @Json(name = "channel_logo_url") val channelLogoUrl: String? = null,
        @Json(name = "channel_name") val channelName: String? = null,
        val segmentation: Segmentation? = null,
        @Json(name = "need_parental_code") val needCydaZa: Boolean? = false,
)
