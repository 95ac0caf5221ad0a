/*
 * Suspend lambda that asks the LoginCodeActivity's view model to start pairing with a pixel size
 * derived from 158. create makes a fresh instance that carries the same activity, and invoke
 * builds that instance and runs its body at once. The body never suspends, so it finishes in one
 * call and the result is Unit.
 */
package app.login;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import units.DensityProvider;

public final class LoginCodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginCodeActivity activity;

    public LoginCodeCoroutine(LoginCodeActivity loginCodeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = loginCodeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginCodeCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoginCodeCoroutine coroutine = (LoginCodeCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is ignored, so invoke reports Unit in every case.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any view model work runs.
        ResultKt.throwOnFailure(obj);
        LoginCodeActivity activity = this.activity;
        LoginCodeViewModel viewModel = (LoginCodeViewModel) activity.viewModel.getValue();
        // Without a density provider, a display density of 2.0 gives (int)(2.0 * 158) = 316. The
        // cast truncates, so 1.33 gives 210.14, which becomes 210.
        DensityProvider density = activity.density;
        // Size 158 scaled to pixels, from the display metrics when no density provider is set
        viewModel.startPairing(density != null ? density.roundToPx(158) : (int) (activity.getResources().getDisplayMetrics().density * 158));
        return Unit.INSTANCE;
    }
}
