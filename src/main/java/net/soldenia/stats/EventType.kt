package net.soldenia.stats

import com.squareup.moshi.Json

/**
 * Type of a stats event
 * live : Live event
 * replay : Replay event
 * vod : Vod event
 * npvr : NPVR event
 * hit_program_detail : Program detail hit
 * content_deeplink : Content deep link event
 * app_session : App session event
 */
enum class EventType {
    /**
     * Live event
     */
    @Json(name = "live")
    LIVE,
    /**
     * Replay event
     */
    @Json(name = "replay")
    REPLAY,
    /**
     * Vod event
     */
    @Json(name = "vod")
    VOD,
    /**
     * NPVR event
     */
    @Json(name = "npvr")
    NPVR,
    /**
     * Program detail hit
     */
    @Json(name = "hit_program_detail")
    HIT_PROGRAM_DETAIL,
    /**
     * Content deep link event
     */
    @Json(name = "content_deeplink")
    CONTENT_DEEPLINK,
    /**
     * App session event
     */
    @Json(name = "app_session")
    APP_SESSION,
    /**
     * Unknown event type
     */
    @Json(name = "")
    UNKNOWN,
}
