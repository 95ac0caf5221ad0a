package app.analytics

/** Key of an analytics screen. */
enum class ScreenKey {
    DEFAULT,
}
