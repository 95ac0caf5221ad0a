/*
 * Wraps a reload of the detail view model as a two-argument suspend function over a coroutine
 * scope and a continuation: channels are set first, and then the view model is refreshed. create
 * binds a fresh instance to the given continuation, and invoke runs it at once.
 */
package app.detail;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReloadSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ReloadSuspendLambda halted = (ReloadSuspendLambda) this.create((CoroutineScope) a, (Continuation) b);
        Unit unit = Unit.INSTANCE;
        halted.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons goal = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before any state in the view model changes.
        ResultKt.throwOnFailure(obj);
        DetailViewModel vm = this.owner;
        // The order matters: setChannels runs before refresh, so refresh sees whatever setChannels
        // has changed.
        vm.setChannels();
        vm.refresh();
        return Unit.INSTANCE;
    }
}
