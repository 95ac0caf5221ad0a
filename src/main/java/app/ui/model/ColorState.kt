package app.ui.model

import androidx.compose.ui.graphics.Color

/**
 * Only disabled is nullable; the unfocused and focused colors are required.
 */
public data class ColorState(
	public val unfocused: Color,
	public val focused: Color,
	public val disabled: Color?,
) {
	/** The API's colour pair: unselected is the unfocused colour, selected the focused one. */
	public constructor(unselected: Color, selected: Color) : this(unfocused = unselected, focused = selected, disabled = null)
}
