/*
 * Runs on each focus change. When focus arrives and cursorState differs from indexState, it stores
 * cursorState in indexState first and then reports it through syncState, so repeated focus events
 * for the same index do nothing.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState

class FocusedStateUpdater(
    val cursorState: Int,
    val syncState: Function1<Int, Unit>,
    val indexState: MutableIntState
) : Function1<FocusState, Unit> {
    override fun invoke(isFocused: FocusState) {
        if (isFocused.hasFocus && cursorState != indexState.intValue) {
            indexState.intValue = cursorState
            syncState(cursorState)
        }
    }
}
