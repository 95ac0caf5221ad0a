/*
 * Coroutine body that sets the view model's panelState to null when it runs. It ignores the scope
 * it is given. invoke builds a new instance through create and runs invokeSuspend once, which
 * returns Unit without suspending.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ClearChannelStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PlayerViewModel viewModel;

    public ClearChannelStateCollector(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ClearChannelStateCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearChannelStateCollector) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Clearing is unconditional: no active-state check or other guard comes before it, so
        // every run resets the panel state.
        this.viewModel.panelState.setValue(null);
        return Unit.INSTANCE;
    }
}
