/*
 * Moves focus according to an overlay show type. Full passes the first requester to t0.s_2.c,
 * TimeBarOnly passes the second, and Hidden does nothing. The create method copies the three
 * inputs into a fresh instance with the new completion, and invoke builds that instance and runs
 * invokeSuspend on it once.
 */
package app.player.compose

import com.google.android.gms.internal.measurement.h2_2
import ui.overlay.ControlsOverlayShowType
import ui.overlay.ControlsOverlayShowType.Hidden as BooleanHolder
import ui.overlay.ControlsOverlayShowType.Full as EmptyValue
import ui.overlay.ControlsOverlayShowType.TimeBarOnly as OverlayVisible

class FocusOnStateCoroutine(
    val state: ControlsOverlayShowType, val firstFocusRequester: t0.s_2,
    val secondFocusRequester: t0.s_2,
    completion: s9.c_2<Any?>?
) : u9.i_2(2, completion),
    Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: s9.c_2<*>): s9.c_2<Unit> {
        return FocusOnStateCoroutine(
            state, firstFocusRequester, secondFocusRequester,
            completion as s9.c_2<Any?>
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(
            p1 as Wa.y_2,
            p2 as s9.c_2<*>
        ) as FocusOnStateCoroutine
        coroutine.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(obj: Any?): Any? {
        h2_2.J(obj)
        val booleanHolder = state
        if (booleanHolder is BooleanHolder) {
            // This state moves no focus.
        } else if (booleanHolder == EmptyValue) {
            t0.s_2.c(firstFocusRequester)
        } else if (booleanHolder == OverlayVisible) {
            t0.s_2.c(secondFocusRequester)
        } else {
            // Only a show type that is none of Hidden, Full or TimeBarOnly reaches this throw.
            throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
