/*
 * Coroutine block that fetches the stored current profile from the view model's shared preference
 * service and returns it as its result. As with the other blocks here, create binds a fresh copy
 * to the same view model and invoke starts it with Unit. invokeSuspend answers in one step without
 * suspending.
 */
package app.startup;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReadCurrentProfile extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SplashViewModel viewModel;

    public ReadCurrentProfile(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReadCurrentProfile(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadCurrentProfile) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure handed in as the resume value is rethrown before the preference is read.
        ResultKt.throwOnFailure(result);
        return viewModel.sharedPrefService.readCurrentProfile();
    }
}
