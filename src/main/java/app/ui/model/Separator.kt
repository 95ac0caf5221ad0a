/*
 * Separator item whose look comes from one ColorStyle.
 */
package app.ui.model

data class Separator (
    val style: ColorStyle
): Item2()
