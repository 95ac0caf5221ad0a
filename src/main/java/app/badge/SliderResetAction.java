/*
 * Suspend lambda of three arguments that ends the holder's gesture when invoked. It completes
 * without ever suspending.
 */
package app.badge;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Three-argument suspend lambda whose only effect is running the holder's onGestureEnd.
 */
public final class SliderResetAction extends SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public final SliderState holder;

    public SliderResetAction(SliderState holder, Continuation continuation) {
        super(3, continuation);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each invoke creates a fresh instance bound to the continuation in the third argument and
        // ignores the first two. It runs the body immediately and returns Unit directly.
        SliderResetAction sliderResetAction = new SliderResetAction(this.holder, (Continuation) obj3);
        Unit unit = Unit.INSTANCE;
        sliderResetAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it resumes with is a failure, before onGestureEnd can run.
        ResultKt.throwOnFailure(obj);
        this.holder.getOnGestureEnd().invoke();
        return Unit.INSTANCE;
    }
}
