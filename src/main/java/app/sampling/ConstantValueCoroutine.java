/*
 * Suspend lambda that, once run, completes with the BindChannelCoroutine it captured, whatever its
 * scope argument.
 */
package app.sampling;

import functions.Function2;

import basics.Unit;

import coroutines.Continuation;

import app.coroutine.impl.CoroutineSingletons;

import continuations.SuspendLambda2;

import com.google.android.gms.internal.measurement.h2_2;

public final class ConstantValueCoroutine extends SuspendLambda2 implements Function2 {
    public final BindChannelCoroutine $value;

    public ConstantValueCoroutine(BindChannelCoroutine bindChannelCoroutine, Continuation continuation) {
        super(2, continuation);
        this.$value = bindChannelCoroutine;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The incoming argument is dropped; every copy shares the same captured value.
        return new ConstantValueCoroutine(this.$value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a BindChannelCoroutine or the cast throws before the body
        // runs.
        return ((ConstantValueCoroutine) create((BindChannelCoroutine) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        // Never suspends, so the captured value is the immediate result.
        return this.$value;
    }
}
