/*
 * Waits 5000 ms and then stores a Hidden holding the inverse of hidden, so passing true stores
 * Hidden(false).
 */
package app.player.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import ui.overlay.ControlsOverlayShowType.Hidden

suspend fun DelayedToggleSetter(hidden: Boolean, visibleState: MutableState<Hidden?>) {
    delay(5000)
    visibleState.value = Hidden(!hidden)
}
