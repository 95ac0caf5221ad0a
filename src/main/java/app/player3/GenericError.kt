/*
 * Describes a generic error as a TopBoxUiState with an optional message, code and diagnostics
 * flag. toString labels it Generic.
 */
package app.player3

import app.ui.model.UiText

data class GenericError(
    override val title: UiText,
    override val message: UiText? = null,
    override val extraMessage: UiText? = null,
    val code: Int? = null,
    val showDiagnostics: Boolean = false,
) : TopBoxUiState() {
    override fun toString(): String {
        return "Generic(title=$title, message=$message, extraMessage=$extraMessage, code=$code, showDiagnostics=$showDiagnostics)"
    }
}
