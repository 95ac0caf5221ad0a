package focus.ui

import D9.k_2
import c0.U_2
import o9.A_2
import focus.y_2
import focus.z_2

/**
 * Kind 0 treats a() or b() as focused and requires onFocused to be non-null (!! throws otherwise).
 * Other kinds check b() only and tolerate null.
 */
class FocusChangeListener(
    val onFocused: D9.a_2?,
    val focusedState: U_2,
    val kind: Int,
) : k_2 {

    override fun invoke(event: Any): Any {
        val focusState = event as y_2

        when (kind) {
            0 -> {
                if ((focusState as z_2).b() || focusState.a()) {
                    focusedState.setValue(true)
                } else focusedState.setValue(false)

                // This reads back the value just written, so the callback fires on every focused
                // event, not only on changes.
                if (focusedState.getValue() as Boolean) {
                    onFocused!!.invoke()
                }
                return A_2.a
            }

            else -> {
                if ((focusState as z_2).b()) {
                    focusedState.setValue(true)
                } else {
                    focusedState.setValue(false)
                }
                if (focusedState.getValue() as Boolean) onFocused?.invoke()
                return A_2.a
            }
        }
    }
}
