/*
 * Waits 5000 ms and then clears the state to null, unless the coroutine is cancelled during the
 * wait.
 */
package app.player.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun DelayedClearSetter(state: MutableState<Any?>) {
    delay(5000)
    state.value = null
}
