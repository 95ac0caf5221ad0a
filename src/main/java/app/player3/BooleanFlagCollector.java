/*
 * Reacts to each boolean delivered to it: when the value is true it calls updateSessions(true,
 * false) on the shared PlayerViewModel, and when it is false it does nothing. Each delivery goes
 * through invoke, which builds a fresh instance through create holding the boolean and then runs
 * invokeSuspend once. The body never suspends and always returns Unit.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class BooleanFlagCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public boolean value;

    public final PlayerViewModel viewModel;

    public BooleanFlagCollector(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object enabled, Continuation continuation) {
        BooleanFlagCollector booleanFlagCollector = new BooleanFlagCollector(this.viewModel, continuation);
        // The boolean is unboxed once here, and invokeSuspend reads only this copy, never the
        // original argument.
        booleanFlagCollector.value = ((Boolean) enabled).booleanValue();
        return booleanFlagCollector;
    }

    @Override
    public final Object invoke(Object enabled, Object continuation) {
        ((Boolean) enabled).getClass();
        return ((BooleanFlagCollector) create((Boolean) enabled, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean enabled = this.value;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume result is a failure; invoke passes Unit.INSTANCE, so a direct
        // call gets past it.
        ResultKt.throwOnFailure(result);
        if (enabled) {
            PlayerViewModel playerViewModel = this.viewModel;
            if (playerViewModel.liveState.getIsActive()) {
                playerViewModel.liveState.getClass();
            }
            playerViewModel.updateSessions(true, false);
        }
        return Unit.INSTANCE;
    }
}
