/*
 * Holds a badge as an Item2, with optional UiText and a Style.
 */
package app.ui.model

data class Badge2 (
    val text: UiText?,
    val style: Style
) : Item2() {
    /**
     * Prints under the name Badge, not Badge2.
     */
    override fun toString(): String = "Badge(text=$text, style=$style)"
}
