package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.soldenia.core.repository.model.GlobalData

/**
 * A program of a multi-program page (read by [EntityJsonAdapter]): its texts and display data
 * lines, pictures, providers, and the replay, VOD or broadcast it opens. Every field defaults to
 * null.
 */
@JsonClass(generateAdapter = true)
data class Entity(
    val type: String? = null,
    @Json(name = "entity_title") val entityTitle: String? = null,
    @Json(name = "entity_dataline") val entityDataline: GlobalData? = null,
    @Json(name = "entity_corner") val entityCorner: GlobalData? = null,
    @Json(name = "entity_providers") val entityProviders: MultiPageProviders? = null,
    val title: String? = null,
    val subtitle: String? = null,
    @Json(name = "meta") val metadataList: List<Metadata>? = null,
    val description: String? = null,
    val images: Images? = null,
    @Json(name = "thumbnail_orientation") val thumbnailOrientation: ImageOrientation? = null,
    val replay: Replay? = null,
    val vod: Vod? = null,
    val diffusion: Diffusion? = null,
    @Json(name = "entity_dataline_1") val entityDataline1: GlobalData? = null,
    @Json(name = "entity_dataline_2") val entityDataline2: GlobalData? = null,
    @Json(name = "entity_detail_dataline_1") val entityDetailDataline1: GlobalData? = null,
    @Json(name = "entity_detail_dataline_2") val entityDetailDataline2: GlobalData? = null,
    @Json(name = "entity_detail_dataline_3") val entityDetailDataline3: GlobalData? = null,
)
