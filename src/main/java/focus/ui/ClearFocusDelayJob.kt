/*
 * Runs a resumable two-argument routine. On first run it sets state to 1 and calls Wa.A_2.m with
 * 200L, returning early if that yields COROUTINE_SUSPENDED. After that it calls s_2.c on label.
 * invoke always builds a fresh instance through create, so state is never shared between runs.
 */
package focus.ui

import D9.n
import com.google.android.gms.internal.measurement.h2_2
import o9.A_2
import s9.c_2
import focus.s_2
import app.coroutine.impl.a_2
import u9.i_2

class ClearFocusDelayJob(
    val label: s_2,
    completion: c_2,
) : i_2(2, completion), n {

    var state = 0

    override fun create(value: Any?, completion: c_2): c_2 =
        ClearFocusDelayJob(label, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as c_2) as ClearFocusDelayJob).invokeSuspend(A_2.a)

    // Waits 200 ms before acting on the focus requester
    override fun invokeSuspend(obj: Any?): Any? {
        val suspended = a_2.COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                h2_2.J(obj)
                // state is set before the call, so a later resume enters branch 1 and goes
                // straight to s_2.c.
                state = 1
                if (Wa.A_2.m(200L, this) == suspended) return suspended
            }

            1 -> h2_2.J(obj)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        s_2.c(label);
        return A_2.a
    }
}
