package app.startup;

import com.google.android.gms.internal.measurement.h2_2;

import coroutine.CoroutineScope;

import functions.Function2;

import base.Unit;

import suspending.SuspendLambda2;

import continuation.Continuation;

import app.coroutine.impl.CoroutineSingletons;

/**
 * Coroutine body that writes false to the first-launch preference. It completes in one step
 * without suspending and returns Unit.
 */
public final class MarkFirstLaunchDone extends SuspendLambda2 implements Function2 {

    public final SplashViewModel viewModel;

    public MarkFirstLaunchDone(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per start keeps the same view model.
        return new MarkFirstLaunchDone(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkFirstLaunchDone) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        this.viewModel.sharedPrefService.writeFirstLaunch(false);
        return Unit.INSTANCE;
    }
}
