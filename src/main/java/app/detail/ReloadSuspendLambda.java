package app.detail;

import com.google.android.gms.internal.measurement.h2_2;

import app.coroutine.impl.CoroutineSingletons;
import continuation.Continuation;
import coroutine.CoroutineScope;
import functions.Function2;
import lang.Unit;
import suspending.SuspendLambda2;

public final class ReloadSuspendLambda extends SuspendLambda2 implements Function2 {
    public final DetailViewModel owner;

    public ReloadSuspendLambda(DetailViewModel vm, Continuation c) {
        super(2, c);
        this.owner = vm;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        return new ReloadSuspendLambda(this.owner, c);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Each call builds a new lambda bound to the same view model, so calls share no state.
        ReloadSuspendLambda halted = (ReloadSuspendLambda) this.create((CoroutineScope) a, (Continuation) b);
        Unit unit = Unit.INSTANCE;
        halted.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The body never suspends, so invoke always returns Unit after setChannels and refresh
        // have both run, in that order.
        CoroutineSingletons goal = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        DetailViewModel vm = this.owner;
        vm.setChannels();
        vm.refresh();
        return Unit.INSTANCE;
    }
}
