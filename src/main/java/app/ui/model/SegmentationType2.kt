/*
 * Page kinds; SegmentedCollection treats SINGLE as having no segments.
 */
package app.ui.model

enum class SegmentationType2 {
    SINGLE,
    SEGMENTED,
    COLLECTION_REPLAY,
    SERIES,
}
