package components

/** The look of a dialog or settings button: the standard one, or the primary (highlighted) one. */
enum class ButtonStyle {
    STANDARD,
    Primary,
}
