/*
 * Enum whose SEGMENTS constant maps to the JSON string "segments"; UNKNOWN keeps its own name.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json

enum class SegmentationType {
    @Json(name = "segments")
    SEGMENTS,
    UNKNOWN;
}
