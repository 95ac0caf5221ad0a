package focus

import composed.FocusNode

class FocusStateNode : FocusNode(), FocusStateImpl {
    var value: FlagValue? = null
    /**
     * Must be assigned before the first differing updateValue, or
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var onChange: (FlagValue) -> Unit

    // Notifies onChange only when the value differs from the stored one
    override fun updateValue(value: FlagValue) {
        if (this.value == value) return
        this.value = value
        onChange(value)
    }
}
