package app.channels3

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusRestorer(
    private val items: List<*>,
    private val onFirstFocus: () -> Unit,
    private val focusItems: List<FocusRequester>,
    private val focusIndex: MutableIntState,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(target: Any) {
        when (kind) {
            0 -> {
                // With zero or one item, onFirstFocus runs on every invocation.
                if (items.size <= 1) {
                    onFirstFocus()
                }

                val size = focusItems.size
                val channelFocusedIndex = focusIndex.intValue
                if (channelFocusedIndex in 0 until size) {
                    focusItems[focusIndex.intValue].requestFocus()
                }
            }
            else -> {
                // Any kind other than 0 requires a FocusProperties target; another type makes the
                // cast throw. It wires up a kind 0 restorer that shares the same lists and index
                // state.
                val properties = target as FocusProperties
                properties.onEnter = FocusRestorer(items, onFirstFocus, focusItems, focusIndex, 0)
                properties.onExit = {
                    // Only a move to the right is cancelled; every other direction leaves normally.
                    if (requestedFocusDirection == FocusDirection.Right) cancelFocusChange()
                }
            }
        }
    }
}
