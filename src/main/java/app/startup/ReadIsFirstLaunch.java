package app.startup;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body returning the stored first-launch flag unchanged, boxed as a Boolean. It reads a
 * different preference than IsFirstLaunchPending and does not negate it.
 */
public final class ReadIsFirstLaunch extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SplashViewModel viewModel;

    public ReadIsFirstLaunch(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadIsFirstLaunch(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadIsFirstLaunch) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(viewModel.sharedPrefService.readIsFirstLaunch());
    }
}
