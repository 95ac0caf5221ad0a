/*
 * Lists the two replay home kinds, matched to the JSON strings "home_tile" and "tile".
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ReplayHomeType {
    @Json(name = "home_tile") HOME_TILE,
    @Json(name = "tile") TILE,
}
