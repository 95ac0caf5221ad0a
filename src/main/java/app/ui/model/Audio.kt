/*
 * Holds one audio track for Track: display title, optional language code, id and selection flag.
 */
package app.ui.model

public data class Audio(
	override val title: UiText,
	public val languageIsoCode: String?,
	public val id: String,
	override val isSelected: Boolean,
) : Track
