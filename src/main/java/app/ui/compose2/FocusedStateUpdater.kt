package app.ui.compose2

import focus.FlagValue
import focus.StateHolder
import runtime.ItemProvider

class FocusedStateUpdater(
    val cursorState: Int,
    val syncState: Function1<Int, Unit>,
    val indexState: ItemProvider
) : Function1<StateHolder, Unit> {
    override fun invoke(isFocused: StateHolder) {
        // Acts only when focused and when the stored index differs, so repeated focus events don't
        // call syncState again.
        if ((isFocused as FlagValue).hasFocus() && cursorState != indexState.getIntValue()) {
            indexState.setIntValue(cursorState)
            syncState(cursorState)
        }
    }
}
