/*
 * Parcelable UiTextValue that wraps a raw CharSequence as its text.
 */
package app.ui.model

import kotlinx.parcelize.Parcelize

@Parcelize public data class Char(
	public val value: CharSequence,
) : UiTextValue()
