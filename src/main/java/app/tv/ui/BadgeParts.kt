package app.tv.ui

/**
 * Drawable state of a DigitEditText: at rest, or showing its value going up or down.
 */
enum class BadgeParts {
    IDLE,
    INCREMENTING,
    DECREMENTING,
}
