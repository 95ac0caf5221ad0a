package search

/** Orientation of a search result's picture. */
enum class ItemOrientation {
    LANDSCAPE,
    PORTRAIT,
}
