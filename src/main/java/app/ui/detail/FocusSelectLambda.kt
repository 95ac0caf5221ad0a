package app.ui.detail

import c0.Z_2
import o9.A_2
import focus.y_2
import focus.z_2

/**
 * Selects the item at [index] when it gains focus.
 */
class FocusSelectLambda(
    val index: Int,
    val autoPlay: Boolean,
    val onAutoPlay: D9.a_2,
    val selectedIndex: Z_2,
) : D9.k_2 {
    override fun invoke(o: Any?): Any? {
        val focusState = o as y_2
        // Only a gain of focus acts. Losing focus changes nothing.
        if ((focusState as z_2).b()) {
            val selectedIndex = this.selectedIndex
            val current = selectedIndex.k()
            val index = this.index
            // Refocusing the already selected item neither selects it again nor retriggers auto
            // play.
            if (current != index) {
                selectedIndex.l(index)
                if (autoPlay) {
                    onAutoPlay.invoke()
                }
            }
        }
        return A_2.a
    }
}
