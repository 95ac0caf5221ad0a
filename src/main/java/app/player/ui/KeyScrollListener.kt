/*
 * Turns directional up and down key events into animated vertical scrolling of a Compose
 * ScrollState. It acts as a key-event handler function and returns whether it handled the event.
 */
package app.player.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeyScrollListener(
    private val scrollStep: Float,
    private val scope: CoroutineScope,
    private val scrollState: ScrollState,
) : (KeyEvent) -> Boolean {
    // Consumes up/down keys and scrolls on key down only
    override fun invoke(event: KeyEvent): Boolean {
        val key = event.nativeKeyEvent
        // The code is matched against the platform event's raw key code, wrapped as a Compose Key.
        val keyCode = Key(key.keyCode)
        when {
            keyCode == Key.DirectionUp -> {
                if (event.type == KeyEventType.KeyDown) {
                    // Each key down launches its own animation by minus scrollStep, moving toward
                    // the start of the content.
                    scope.launch { scrollState.animateScrollBy(-scrollStep) }
                }
                // Key up is also reported as handled, so neither half of the press reaches other
                // handlers.
                return true
            }

            keyCode == Key.DirectionDown -> {
                if (event.type == KeyEventType.KeyDown) {
                    scope.launch { scrollState.animateScrollBy(scrollStep) }
                }
                return true
            }
        }

        // Any other key is left unhandled.
        return false
    }
}
