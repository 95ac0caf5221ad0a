package focus.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Kind 0 treats isFocused or hasFocus as focused and requires onFocused to be non-null (!! throws otherwise).
 * Other kinds check isFocused only and tolerate null.
 */
class FocusChangeListener(
    val onFocused: (() -> Unit)?,
    val focusedState: MutableState<Boolean>,
    val kind: Int,
) : (Any) -> Any {

    override fun invoke(event: Any): Any {
        val focusState = event as FocusState

        when (kind) {
            0 -> {
                if (focusState.isFocused || focusState.hasFocus) {
                    focusedState.value = true
                } else focusedState.value = false

                // This reads back the value just written, so the callback fires on every focused
                // event, not only on changes.
                if (focusedState.value) {
                    onFocused!!.invoke()
                }
                return Unit
            }

            else -> {
                if (focusState.isFocused) {
                    focusedState.value = true
                } else {
                    focusedState.value = false
                }
                if (focusedState.value) onFocused?.invoke()
                return Unit
            }
        }
    }
}
