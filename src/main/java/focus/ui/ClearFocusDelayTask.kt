/*
 * Runs the same two-state routine as ClearFocusDelayJob: a fresh instance per invoke, then a 200L
 * wait through Wa.A_2.m that may return COROUTINE_SUSPENDED, then s_2.c on label. Here each branch
 * makes the s_2.c call itself instead of sharing one after the when.
 */
package focus.ui

import D9.n
import com.google.android.gms.internal.measurement.h2_2
import o9.A_2
import s9.c_2
import focus.s_2
import app.coroutine.impl.a_2
import u9.i_2

class ClearFocusDelayTask(
    val label: s_2,
    completion: c_2,
) : i_2(2, completion), n {

    var state = 0

    override fun create(value: Any?, completion: c_2): c_2 = ClearFocusDelayTask(label, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as c_2) as ClearFocusDelayTask).invokeSuspend(A_2.a)

    // Waits 200 ms before acting on the focus requester
    override fun invokeSuspend(obj: Any?): Any? {
        return when (state) {
            0 -> {
                h2_2.J(obj)
                state = 1
                if (Wa.A_2.m(200L, this) == a_2.COROUTINE_SUSPENDED) return a_2.COROUTINE_SUSPENDED
                s_2.c(label);
                return A_2.a
            }

            // Reached on resume after a suspended wait; any state other than 0 or 1 throws
            // instead.
            1 -> {
                h2_2.J(obj)
                s_2.c(label)
                return A_2.a
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
