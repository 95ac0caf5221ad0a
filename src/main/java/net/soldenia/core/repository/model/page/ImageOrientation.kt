/*
 * Maps the JSON strings landscape and portrait; UNKNOWN keeps its constant name.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json

enum class ImageOrientation {
    @Json(name = "landscape") LANDSCAPE,
    @Json(name = "portrait") PORTRAIT,
    UNKNOWN
}
