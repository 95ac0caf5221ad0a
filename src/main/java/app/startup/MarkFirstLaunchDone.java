/*
 * Coroutine block that marks the first launch as handled, by writing false to the first-launch
 * preference through the view model's shared preference service. create makes a new block tied to
 * the same view model for each start, and invoke runs it straight away. invokeSuspend finishes
 * without suspending and returns Unit.
 */
package app.startup;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MarkFirstLaunchDone extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SplashViewModel viewModel;

    public MarkFirstLaunchDone(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MarkFirstLaunchDone(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MarkFirstLaunchDone) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown here, so nothing is written after an
        // error.
        ResultKt.throwOnFailure(result);
        this.viewModel.sharedPrefService.writeFirstLaunch(false);
        return Unit.INSTANCE;
    }
}
