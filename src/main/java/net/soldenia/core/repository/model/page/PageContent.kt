package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.soldenia.core.repository.model.GlobalData

/**
 * A details page of a broadcast, replay, recording or VOD ([type] tells which of [diffusion],
 * [replay], [record] or [vod] it holds), with its texts, pictures, metadata and display data.
 * Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class PageContent(
    val type: PageType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    @Json(name = "short_description") val shortDescription: String? = null,
    val images: Images? = null,
    @Json(name = "meta") val metadataList: List<Metadata>? = null,
    @Json(name = "global_data") val globalData: GlobalData? = null,
    val diffusion: Diffusion? = null,
    val replay: Replay? = null,
    val record: Record? = null,
    val vod: Vod? = null,
)
