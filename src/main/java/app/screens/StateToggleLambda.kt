package app.screens

import androidx.compose.runtime.MutableState

/** Click action (kind 14) that flips the remembered flag [state], e.g. the profile name's edit mode. */
class StateToggleLambda(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
