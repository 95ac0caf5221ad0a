package app.ui.model

/**
 * An audio or subtitle track as the track menu lists it.
 */
sealed interface Track {
    val title: UiText
    val isSelected: Boolean
}
