package app.startup;

import com.google.android.gms.internal.measurement.h2_2;

import coroutine.CoroutineScope;

import functions.Function2;

import base.Unit;

import suspending.SuspendLambda2;

import continuation.Continuation;

import app.coroutine.impl.CoroutineSingletons;

/**
 * Coroutine body that returns the current profile as read by the shared preference service. It
 * does not suspend, and the read's value becomes the coroutine result unchanged.
 */
public final class ReadCurrentProfile extends SuspendLambda2 implements Function2 {

    public final SplashViewModel viewModel;

    public ReadCurrentProfile(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadCurrentProfile(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadCurrentProfile) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        return viewModel.sharedPrefService.readCurrentProfile();
    }
}
