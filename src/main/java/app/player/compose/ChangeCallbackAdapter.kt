package app.player.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.channels2.UiPlayerChannelData
import kotlin.jvm.functions.Function1

// Callback adapter grouped:
// 0 and 2: boolean change; 1: channel selection; 3: focus change.
class ChangeCallbackAdapter(
    val callback: Function1<Any?, Unit>,
    val stateHolder: MutableState<Boolean>,
    val mode: Int
) : Function1<Any?, Unit> {

    /**
     * In every mode stateHolder is written before callback runs, so the callback sees the updated
     * state.
     */
    override fun invoke(newValue: Any?): Unit {
        when (mode) {
            0 -> {
                val value = newValue as Boolean
                stateHolder.value = value
                callback.invoke(value)
                return Unit
            }

            1 -> {
                val channel = newValue as UiPlayerChannelData
                // Mode 1 always sets the holder to true, whatever channel is passed.
                stateHolder.value = true
                callback.invoke(channel)
                return
            }

            2 -> {
                val value = newValue as Boolean
                stateHolder.value = value
                callback.invoke(value)
                return Unit
            }
        }

        // Mode 3 and any mode outside 0 to 2 end here. newValue must be a FocusState, or the cast throws
        // ClassCastException.
        val state = newValue as FocusState
        val value = state.isFocused
        stateHolder.value = value
        // The callback gets the value read back from stateHolder, not the local.
        callback.invoke(stateHolder.value)
        return Unit
    }
}
