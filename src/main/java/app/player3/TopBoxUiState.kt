package app.player3

import app.ui.model.UiText

/**
 * Player error state that supplies title, message and extra message text.
 */
abstract class TopBoxUiState : TopBoxUiState2 {
    abstract val extraMessage: UiText?

    abstract val message: UiText?

    abstract val title: UiText
}
