package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How a multi-program page splits its programs: by segments (e.g. seasons, [segments]) or as a
 * flat set of [entities] keyed by id. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class Segmentation(
    val type: SegmentationType? = null,
    @Json(name = "logical_type") val logicalType: SegmentationLogicalType? = null,
    val segments: List<SegmentedItem>? = null,
    val entities: Map<String, Entity>? = null,
)
