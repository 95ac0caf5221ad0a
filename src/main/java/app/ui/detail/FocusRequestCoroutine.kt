package app.ui.detail

import M.u_2
import Wa.y_2
import com.google.android.gms.internal.measurement.h2_2
import o9.A_2
import focus.s_2

/**
 * Scrolls the grid to the first item and requests focus on it.
 */
class FocusRequestCoroutine(
    val gridState: u_2,
    val focusRequesters: List<*>,
    completion: s9.c_2?,
) : u9.i_2(2, completion), D9.n {
    /**
     * 0 means not started and 1 means resumed after the scroll. Any other value throws.
     */
    var label = 0

    override fun create(value: Any?, completion: s9.c_2): s9.c_2 {
        return FocusRequestCoroutine(gridState, focusRequesters, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as y_2, completion as s9.c_2) as FocusRequestCoroutine).invokeSuspend(A_2.a)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = t9.a_2.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            h2_2.J(result)
        } else {
            h2_2.J(result)
            this.label = 1
            // Focus is requested only after u_2.i with index 0 has finished, including when it
            // suspends.
            if (u_2.i(gridState, 0, this) == suspended) {
                return suspended
            }
        }
        // focusRequesters must be non-empty, because element 0 is read without a size check.
        s_2.c(focusRequesters[0] as s_2)
        return A_2.a
    }
}
