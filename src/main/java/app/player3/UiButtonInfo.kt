/*
 * Holds a button's optional label, its ControlState and a click callback; data-class equality also
 * compares onClick.
 */
package app.player3

data class UiButtonInfo(
    val label: String?,
    val state: ControlState,
    val onClick: () -> Unit
)
