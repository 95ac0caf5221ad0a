package app.startup;

import com.google.android.gms.internal.measurement.h2_2;

import coroutine.CoroutineScope;

import functions.Function2;

import base.Unit;

import suspending.SuspendLambda2;

import continuation.Continuation;

import app.coroutine.impl.CoroutineSingletons;

/**
 * Coroutine body returning the stored first-launch flag unchanged, boxed as a Boolean. It reads a
 * different preference than IsFirstLaunchPending and does not negate it.
 */
public final class ReadIsFirstLaunch extends SuspendLambda2 implements Function2 {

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
        h2_2.J(obj);
        return Boolean.valueOf(viewModel.sharedPrefService.readIsFirstLaunch());
    }
}
