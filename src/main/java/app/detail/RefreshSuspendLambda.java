package app.detail;

import com.google.android.gms.internal.measurement.h2_2;

import app.coroutine.impl.CoroutineSingletons;
import continuation.Continuation;
import coroutine.CoroutineScope;
import functions.Function2;
import lang.Unit;
import suspending.SuspendLambda2;

public final class RefreshSuspendLambda extends SuspendLambda2 implements Function2 {
    public final DetailViewModel owner;

    public RefreshSuspendLambda(DetailViewModel vm, Continuation c) {
        super(2, c);
        this.owner = vm;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        return new RefreshSuspendLambda(this.owner, c);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Each call builds a new lambda for the same view model and runs its body right away.
        RefreshSuspendLambda notify_or_0 = (RefreshSuspendLambda) this.create((CoroutineScope) a, (Continuation) b);
        Unit unit = Unit.INSTANCE;
        notify_or_0.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // It never suspends: refresh is called directly and Unit is returned.
        CoroutineSingletons goal = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        this.owner.refresh();
        return Unit.INSTANCE;
    }
}
