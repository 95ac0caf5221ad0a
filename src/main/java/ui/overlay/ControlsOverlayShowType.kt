package ui.overlay

/**
 * What the player's controls overlay shows: nothing ([Hidden]), the whole controls bar ([Full]),
 * the time bar alone ([TimeBarOnly]), no overlay at all ([None]) or the menu ([Menu]).
 */
sealed class ControlsOverlayShowType {
    /** The overlay is hidden; [value] is the flag its caller hides it with. */
    data class Hidden(val value: Boolean) : ControlsOverlayShowType()

    data object Full : ControlsOverlayShowType()

    data object TimeBarOnly : ControlsOverlayShowType()

    data object None : ControlsOverlayShowType()

    data object Menu : ControlsOverlayShowType()
}

