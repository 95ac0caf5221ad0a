/*
 * Coroutine block that returns the stored first-launch flag from the view model's shared
 * preference service, boxed as a Boolean. create makes a new copy that shares the view model,
 * invoke runs it with Unit, and invokeSuspend completes on its first call.
 */
package app.startup;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReadIsFirstLaunch extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SplashViewModel viewModel;

    public ReadIsFirstLaunch(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReadIsFirstLaunch(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadIsFirstLaunch) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed as the resume value is rethrown here, so the flag is read only on a
        // normal start.
        ResultKt.throwOnFailure(result);
        // Unlike IsFirstLaunchPending, the flag is returned as stored, without negation.
        return Boolean.valueOf(viewModel.sharedPrefService.readIsFirstLaunch());
    }
}
