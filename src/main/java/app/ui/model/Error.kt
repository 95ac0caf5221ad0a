/*
 * Failure result state that carries only a UiText message and no value.
 */
package app.ui.model

public data class Error(
	public val message: UiText,
) : UiResultState<Nothing>
