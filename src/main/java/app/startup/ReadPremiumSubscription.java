/*
 * Coroutine block that reads whether a premium subscription is stored in the view model's shared
 * preference service, and returns the answer as a boxed Boolean. create gives each run its own
 * copy tied to the same view model. invoke calls invokeSuspend with Unit, which answers at once.
 */
package app.startup;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReadPremiumSubscription extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SplashViewModel viewModel;

    public ReadPremiumSubscription(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReadPremiumSubscription(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadPremiumSubscription) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown here, so no read happens after an error.
        ResultKt.throwOnFailure(result);
        return Boolean.valueOf(viewModel.sharedPrefService.readHasPremiumSubscription());
    }
}
