/*
 * Wraps tint color states for an icon; they may be null.
 */
package app.ui.model

data class TintStyle(
    val tintColorStates: ColorState?,
) {
    /**
     * Prints under the name Style, not TintStyle.
     */
    override fun toString(): String = "Style(tintColorStates=$tintColorStates)"
}
