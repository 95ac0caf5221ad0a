package focus.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState

class ItemFocusCallback(
    val index: Int,
    val listState: MutableIntState,
) : (Any) -> Any {

    override fun invoke(it: Any): Any {
        // Only a focused state moves listState to this index; other events leave it unchanged.
        if ((it as FocusState).isFocused) listState.intValue = index
        return Unit
    }
}
