/*
 * Maps enum constants to JSON strings; UNKNOWN, lacking @Json, uses its constant name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class Type {
    @Json(name = "vod")
    VOD,

    @Json(name = "record")
    RECORD,

    @Json(name = "vod_portal")
    SUBSCRIPTION,

    @Json(name = "adult_section")
    ADULT,

    UNKNOWN
}
