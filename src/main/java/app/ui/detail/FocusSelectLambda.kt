/*
 * Receives a FocusState on each focus change. Only when the item is focused and index differs from
 * selectedIndex does it store index and, if autoPlay is on, call onAutoPlay.
 */
package app.ui.detail

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState

/**
 * Selects the item at [index] when it gains focus.
 */
class FocusSelectLambda(
    val index: Int,
    val autoPlay: Boolean,
    val onAutoPlay: () -> Unit,
    val selectedIndex: MutableIntState,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val focusState = o as FocusState
        if (focusState.isFocused) {
            val selectedIndex = this.selectedIndex
            val current = selectedIndex.intValue
            val index = this.index
            // Focusing the item that is already selected changes nothing and does not call
            // onAutoPlay again.
            if (current != index) {
                selectedIndex.intValue = index
                if (autoPlay) {
                    onAutoPlay.invoke()
                }
            }
        }
        return Unit
    }
}
