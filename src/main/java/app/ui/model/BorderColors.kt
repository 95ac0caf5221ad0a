package app.ui.model

/**
 * Border colours of a focusable image (unfocused, focused, disabled): the same three-colour
 * state as [ColorState], under the name the profile avatar callers use.
 */
typealias BorderColors = ColorState
