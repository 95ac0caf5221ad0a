package net.soldenia.stats.enums

import com.squareup.moshi.Json

/**
 * Source
 * suggested : Suggested
 * userhome : User home
 * search : Search
 * vodhome : VOD home
 * other : Other
 */
enum class Source {
    /**
     * Suggested
     */
    @Json(name = "suggested")
    SUGGESTED,
    /**
     * User home
     */
    @Json(name = "userhome")
    USER_HOME,
    /**
     * Search
     */
    @Json(name = "search")
    SEARCH,
    /**
     * VOD home
     */
    @Json(name = "vodhome")
    VOD_HOME,
    /**
     * Other
     */
    @Json(name = "other")
    OTHER,
}
