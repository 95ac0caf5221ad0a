package app.content

/**
 * Which more-information screen to show: a single programme's, a multi-programme page's, a replay
 * collection's or a series'.
 */
enum class MoreInformationType {
    SINGLE,
    MULTIPLE,
    COLLECTION,
    SERIES,
}
