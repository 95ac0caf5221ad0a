/*
 * Maps key events to callbacks for selection, dismissal, left, right, up and digit input,
 * returning true when the event is consumed. A gate on consumeSelect and consumeBack first decides
 * which keys are handled at all. Key up only dismisses, and key down dispatches to the matching
 * callback.
 */
package app.channels3

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import android.view.KeyEvent as NativeKeyEvent

class KeyPressHandler(
    private val consumeSelect: Boolean,
    private val consumeBack: Boolean,
    private val onSelectLong: () -> Unit,
    private val onSelectShort: () -> Unit,
    private val onDismiss: (Boolean) -> Unit,
    private val onLeft: () -> Unit,
    private val onRight: () -> Unit,
    private val onUp: () -> Unit,
    private val onNumber: (Int) -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // With consumeSelect false and consumeBack true, every key passes unhandled. With
        // consumeSelect false and consumeBack false, only Key.c, t, l, d, u, m and digits go on,
        // so e, f, g, j and i are ignored. With consumeSelect true, every key goes on.
        if (!consumeSelect) {
            if (consumeBack) {
                return false
            }
            if (
                keyEvent.key !in
                    listOf(
                        Key.c,
                        Key.t,
                        Key.l,
                        Key.d,
                        Key.u,
                        Key.m,
                    )
            ) {
                // Only the digit keys 0-9 are let through besides the keys above
                if (nativeKeyEvent.keyCode !in NativeKeyEvent.KEYCODE_0..NativeKeyEvent.KEYCODE_9) {
                    return false
                }
            }
        }
        // Events that are neither KeyUp nor KeyDown return false.
        return when (keyEvent.type) {
            KeyEventType.KeyUp -> {
                val key = Key(nativeKeyEvent.keyCode)
                when {
                    key == Key.c ||
                        key == Key.t ||
                        key == Key.l ||
                        key == Key.d ||
                        key == Key.u ||
                        key == Key.m ->
                        onDismiss(false)
                }
                // Key up of these six keys calls onDismiss(false) but is never consumed.
                false
            }
            KeyEventType.KeyDown -> {
                val key = Key(nativeKeyEvent.keyCode)
                when {
                    key == Key.e -> {
                        onSelectLong()
                        true
                    }
                    key == Key.f -> {
                        onSelectShort()
                        true
                    }
                    key == Key.c ||
                        key == Key.t ||
                        key == Key.l -> {
                        // onDismiss is called with true before the move callback, in both the
                        // onLeft and onRight groups.
                        onDismiss(true)
                        onLeft()
                        true
                    }
                    key == Key.d ||
                        key == Key.u ||
                        key == Key.m -> {
                        onDismiss(true)
                        onRight()
                        true
                    }
                    key == Key.g ||
                        key == Key.j ||
                        key == Key.i -> {
                        onUp()
                        true
                    }
                    nativeKeyEvent.keyCode in
                        NativeKeyEvent.KEYCODE_0..NativeKeyEvent.KEYCODE_9 -> {
                        // The raw key code is passed, not the digit; subtracting KEYCODE_0 gives
                        // the digit, so KEYCODE_5 gives 5.
                        onNumber(nativeKeyEvent.keyCode)
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}
