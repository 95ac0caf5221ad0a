package net.soldenia.core.services.player

import app.ui.model.UiText

/**
 * Player failure shown to the user; title is required, message optional, no diagnostic button
 * unless asked.
 */
data class PlayerError(
    val tag: String,
    val isFatal: Boolean,
    val code: Int,
    val title: UiText,
    val message: UiText?,
    val showDiagnosticButton: Boolean = false,
)
