/*
 * Text item pairing a non-null UiText with its TextStyle.
 */
package app.ui.model

data class Text (
    val text: UiText,
    val style: TextStyle
): Item2()
