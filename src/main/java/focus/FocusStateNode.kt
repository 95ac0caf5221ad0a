package focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState

class FocusStateNode : Modifier.Node(), FocusEventModifierNode {
    var value: FocusState? = null
    /**
     * Must be assigned before the first differing onFocusEvent, or
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var onChange: (FocusState) -> Unit

    // Notifies onChange only when the value differs from the stored one
    override fun onFocusEvent(value: FocusState) {
        if (this.value == value) return
        this.value = value
        onChange(value)
    }
}
