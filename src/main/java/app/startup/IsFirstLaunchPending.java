/*
 * Coroutine block that reports whether the first-launch flow is still pending, by negating the
 * view model's stored first-launch-finished flag. create builds a fresh copy bound to the same
 * view model for each start, and invoke runs it at once with Unit. invokeSuspend returns the
 * answer boxed as a Boolean without suspending.
 */
package app.startup;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class IsFirstLaunchPending extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SplashViewModel viewModel;

    public IsFirstLaunchPending(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new IsFirstLaunchPending(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((IsFirstLaunchPending) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume value is rethrown here, so the preference is not read
        // after an error.
        ResultKt.throwOnFailure(result);
        // A stored false gives true (still pending), and a stored true gives false.
        return Boolean.valueOf(!viewModel.sharedPrefService.readIsFirstLaunchFinished());
    }
}
