package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An entry of a home row: [type] tells which of [live], [replay], [record], [vod], [collection],
 * [replayCollection] or [promoBanner] it holds. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class UserHomeItem(
    val type: Format? = null,
    val pictures: ContentPictures? = null,
    val live: Program? = null,
    val replay: PortalProgram? = null,
    val record: RecordInfo? = null,
    val vod: Vod? = null,
    val collection: SearchCollection? = null,
    @Json(name = "replay_collection") val replayCollection: SearchCollection? = null,
    @Json(name = "promo_banner") val promoBanner: PromoBanner? = null,
    /** A resumable entry's saved playback position, as the player saved it. */
    val position: Long? = null,
)
