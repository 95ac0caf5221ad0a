package app.ui.model

import v0.q_2

data class ColorStyle (
    val color: q_2?,
    val focusedColor: q_2?
) {
    /**
     * Logs as Style, so log lines can't tell this from TextStyle.
     */
    override fun toString(): String = "Style(color=$color, focusedColor=$focusedColor)"
}
