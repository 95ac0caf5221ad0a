/*
 * Parcelable UiTextValue that wraps a plain String.
 */
package app.ui.model

import kotlinx.parcelize.Parcelize

@Parcelize public data class Str(
	public val value: String,
) : UiTextValue()
