/*
 * Turns key events into an onKey call in one of two ways, chosen by kind.
 */
package app.channels3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import android.view.KeyEvent as NativeKeyEvent

class KeyActionHandler(private val kind: Int, private val onKey: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                val keyEvent = event.nativeKeyEvent
                val key = Key(keyEvent.keyCode)
                var handled = false
                // Both down and up events for Key.b are consumed, but onKey fires only on the up
                // event; every other key passes through.
                if (key == Key.b) {
                    if (event.type == KeyEventType.KeyUp) {
                        onKey()
                    }
                    handled = true
                }
                return handled
            }
            else -> return run {
                val key = event.nativeKeyEvent
                // Fires on back key down and always returns false, so the event still reaches
                // other handlers.
                if (key.action == NativeKeyEvent.ACTION_DOWN && key.keyCode == NativeKeyEvent.KEYCODE_BACK) {
                    onKey()
                }
                false
            }
        }
    }
}
