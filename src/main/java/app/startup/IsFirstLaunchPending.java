package app.startup;

import com.google.android.gms.internal.measurement.h2_2;

import coroutine.CoroutineScope;

import functions.Function2;

import base.Unit;

import suspending.SuspendLambda2;

import continuation.Continuation;

import app.coroutine.impl.CoroutineSingletons;

/**
 * Coroutine body that returns true while the stored first-launch-finished flag is still false.
 */
public final class IsFirstLaunchPending extends SuspendLambda2 implements Function2 {

    public final SplashViewModel viewModel;

    public IsFirstLaunchPending(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IsFirstLaunchPending(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IsFirstLaunchPending) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        // The stored flag means finished, so it is negated to mean pending. For example, stored
        // false yields true.
        return Boolean.valueOf(!viewModel.sharedPrefService.readIsFirstLaunchFinished());
    }
}
