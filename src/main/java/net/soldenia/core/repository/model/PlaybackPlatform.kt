package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Playback platform
 */
enum class PlaybackPlatform {
    /**
     * Android TV
     */
    @Json(name = "androidtv")
    ANDROID_TV,
    /**
     * Android TV (store version)
     */
    @Json(name = "androidtv_store")
    ANDROID_TV_STORE,
    /**
     * Chromecast
     */
    @Json(name = "chromecast")
    CHROMECAST,
    /**
     * Android mobile
     */
    @Json(name = "androidmobile")
    ANDROID_MOBILE,
    /**
     * Fire TV
     */
    @Json(name = "firetv")
    FIRE_TV,
    /**
     * Mini 4K
     */
    @Json(name = "mini4k")
    MINI_4K
}
