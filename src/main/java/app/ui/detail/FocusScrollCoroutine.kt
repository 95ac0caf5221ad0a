package app.ui.detail

import Wa.y_2
import c0.U_2
import c0.Z_2
import app.channels.UiChannelItem
import com.google.android.gms.internal.measurement.h2_2
import o9.A_2
import p9.o

/**
 * After a short delay, plays the selected item if auto play is on and the list has focus.
 */
class FocusScrollCoroutine(
    val autoPlay: Boolean,
    val items: List<*>,
    val onAutoPlay: D9.k_2,
    val hasFocus: U_2,
    val selectedIndex: Z_2,
    completion: s9.c_2?,
) : u9.i_2(2, completion), D9.n {
    /**
     * 0 means not started and 1 means resumed after suspending. Any other value throws.
     */
    var label = 0

    override fun create(value: Any?, completion: s9.c_2): s9.c_2 {
        val hasFocus = this.hasFocus
        val selectedIndex = this.selectedIndex
        return FocusScrollCoroutine(autoPlay, items, onAutoPlay, hasFocus, selectedIndex, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as y_2, completion as s9.c_2) as FocusScrollCoroutine).invokeSuspend(A_2.a)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = t9.a_2.COROUTINE_SUSPENDED
        val label = this.label
        val selectedIndex = this.selectedIndex
        val items = this.items
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            h2_2.J(result)
        } else {
            h2_2.J(result)
            // Returns at once when auto play is off, the list lacks focus, or the selection is out
            // of range. In those cases nothing suspends.
            if (!autoPlay || !(hasFocus.value as Boolean)) {
                return A_2.a
            }
            val size = items.size
            val selected = selectedIndex.k()
            if (selected < 0 || selected >= size) {
                return A_2.a
            }
            // label is set before suspending so the resume skips the checks above.
            this.label = 1
            if (Wa.A_2.m(1050L, this) == suspended) {
                return suspended
            }
        }
        // The selection is read again after resuming and may differ from the one checked before. A
        // null item plays nothing.
        val item = o.C0(selectedIndex.k(), items) as UiChannelItem?
        if (item != null) {
            onAutoPlay.invoke(item)
        }
        return A_2.a
    }
}
