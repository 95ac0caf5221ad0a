package app.badge

/**
 * Where a button puts its icon next to its label. START and END come first, so `<= END` means a
 * horizontal layout.
 */
enum class IconPosition {
    START,
    END,
    TOP,
    BOTTOM,
}
