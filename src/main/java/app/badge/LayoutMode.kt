package app.badge

/**
 * How a badge or button sizes itself horizontally: FillLayoutMode stretches to the full width, any
 * other mode wraps its content.
 */
abstract class LayoutMode

object FillLayoutMode : LayoutMode() {
    override fun toString(): String = "Fill"
}
