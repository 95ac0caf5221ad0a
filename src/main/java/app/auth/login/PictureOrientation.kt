package app.auth.login

/** Orientation and use of a content's picture; UNKNOWN for a value the app doesn't know. */
enum class PictureOrientation {
    LANDSCAPE,
    PORTRAIT,
    PORTRAIT_SMALL,
    PORTRAIT_BIG,
    SQUARE,
    PLAYLIST,
    TRAILER,
    CATALOG_BUTTON,
    UNKNOWN,
}
