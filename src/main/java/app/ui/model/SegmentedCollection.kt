package app.ui.model

/**
 * The segments (tabs) of a multi-program page. A SINGLE page or one without items has no segments
 * to show.
 */
data class SegmentedCollection(
    val type: SegmentationType2,
    val items: List<Item>,
) {
    fun isActive(): Boolean = type != SegmentationType2.SINGLE && items.isNotEmpty()

    fun isVisible(): Boolean = isActive()
}
