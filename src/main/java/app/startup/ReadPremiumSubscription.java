package app.startup;

import com.google.android.gms.internal.measurement.h2_2;

import coroutine.CoroutineScope;

import functions.Function2;

import base.Unit;

import suspending.SuspendLambda2;

import continuation.Continuation;

import app.coroutine.impl.CoroutineSingletons;

/**
 * Coroutine body whose result is the stored premium subscription flag, boxed as a Boolean, not
 * Unit. It finishes without suspending.
 */
public final class ReadPremiumSubscription extends SuspendLambda2 implements Function2 {

    public final SplashViewModel viewModel;

    public ReadPremiumSubscription(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the view model and binds the new continuation.
        return new ReadPremiumSubscription(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadPremiumSubscription) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        return Boolean.valueOf(viewModel.sharedPrefService.readHasPremiumSubscription());
    }
}
