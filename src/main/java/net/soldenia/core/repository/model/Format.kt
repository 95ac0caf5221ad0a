/*
 * Content formats whose JSON values are the lowercase @Json names, so Moshi maps record to
 * RECORDING rather than to the constant's own name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class Format {
    @Json(name = "replay")
    REPLAY,

    @Json(name = "live")
    LIVE,

    @Json(name = "vod")
    VOD,

    @Json(name = "record")
    RECORDING,

    @Json(name = "promo_banner")
    PROMO_BANNER,

    @Json(name = "collection")
    COLLECTION,

    @Json(name = "replay_collection")
    REPLAY_COLLECTION,
}
