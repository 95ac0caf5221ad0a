/*
 * Page kinds read from JSON "content" and "collection", plus UNKNOWN.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json

enum class MultiPageType {
    @Json(name = "content")
    CONTENT,

    @Json(name = "collection")
    COLLECTION,

    UNKNOWN
}
