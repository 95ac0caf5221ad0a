package app.badge;

import com.google.android.gms.internal.measurement.h2_2;
import o9.Unit;
import s9.Continuation;
import app.coroutine.impl.CoroutineSingletons;
import u9.SuspendLambda;

/**
 * Three-argument suspend lambda whose only effect is running the holder's layoutSync.
 */
public final class SliderResetAction extends SuspendLambda implements D9.Function3 {
    public final SliderState holder;

    public SliderResetAction(SliderState holder, Continuation continuation) {
        super(3, continuation);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each invoke builds a fresh instance bound to the given continuation and runs its body at
        // once. The first two arguments are ignored.
        SliderResetAction sliderResetAction = new SliderResetAction(this.holder, (Continuation) obj3);
        Unit unit = Unit.INSTANCE;
        sliderResetAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        this.holder.layoutSync.invoke();
        return Unit.INSTANCE;
    }
}
