package app.format

/**
 * The tile layouts of a category line. [CategoryListAdapter] hands the ordinal to RecyclerView as
 * the view type and builds, per ordinal, the small, big and regular portrait holders, then the
 * huge landscape, landscape and square ones.
 */
enum class ContentViewType {
    PORTRAIT_SMALL,
    PORTRAIT_BIG,
    PORTRAIT,
    HUGE_LANDSCAPE,
    LANDSCAPE,
    SQUARE,
}
