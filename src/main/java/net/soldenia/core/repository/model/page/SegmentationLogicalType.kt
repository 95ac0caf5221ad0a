package net.soldenia.core.repository.model.page

/** How a multi-program page groups its items. */
enum class SegmentationLogicalType {
    SERIES,
    SEGMENTED,
    COLLECTION_REPLAY,
    UNKNOWN,
}
