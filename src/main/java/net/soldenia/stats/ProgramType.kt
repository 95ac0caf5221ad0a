package net.soldenia.stats

import com.squareup.moshi.Json

/**
 * Program type
 * live : Live
 * replay : Replay
 * vod : Vod
 */
enum class ProgramType {
    /**
     * Live
     */
    @Json(name = "live")
    LIVE,
    /**
     * Replay
     */
    @Json(name = "replay")
    REPLAY,
    /**
     * Vod
     */
    @Json(name = "vod")
    VOD,
    /**
     * Unknown program type
     */
    @Json(name = "")
    UNKNOWN,
}
