package app.content

/** Which more-information screen to show: a programme's, a multi-programme page's or a collection's. */
enum class MoreInformationType {
    FIRST,
    SECOND,
    THIRD,
}
