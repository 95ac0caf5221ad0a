package app.ui.model

/**
 * Whether the item that draws a badge or icon has the focus; the focused palette applies only to FOCUSED.
 */
enum class FocusState {
    FOCUSED,
    UNFOCUSED,
}
