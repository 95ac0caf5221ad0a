package app.format

/** The size of a portrait tile in a category line. */
enum class ViewType {
    SMALL,
    BIG,
    REGULAR,
}
