package ui.compose;

import D9.n;

import Wa.y_2;

import com.google.android.gms.internal.measurement.h2_2;

import o9.A_2;

import focus.s_2;

import u9.i_2;

/**
 * Coroutine body that calls s_2.c on the state once and finishes without ever suspending.
 */
public final class StateCollector extends i_2 implements n {
    public final s_2 state;

    public StateCollector(s_2 state, s9.c_2 completion) {
        super(2, completion);
        this.state = state;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new StateCollector(this.state, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StateCollector collector = (StateCollector) create((y_2) scope, (s9.c_2) completion);
        A_2 u = A_2.a;
        // The body runs directly, and invoke always returns unit, never a suspension marker.
        collector.invokeSuspend(u);
        return u;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 suspended = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        s_2.c(this.state);
        return A_2.a;
    }
}
