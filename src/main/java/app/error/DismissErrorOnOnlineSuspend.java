/*
 * Coroutine body that closes an ErrorActivity once the network is back: it logs the attempt number
 * and finishes the activity unless it is already finishing. create copies the captured activity
 * and attempt into a new instance bound to the given continuation. invoke builds that instance,
 * runs its body at once and returns Unit. invokeSuspend does all the work in one step and has no
 * suspension point.
 */
package app.error;

import kotlin.jvm.functions.Function2;

import app.coroutine.impl.CoroutineSingletons;

import android.app.Activity;
import android.util.Log;

import kotlin.ResultKt;

import net.soldenia.androidtv.ui.error.ErrorActivity;

import kotlin.Unit;

import coroutines.Continuation;

import continuations.SuspendLambda2;

public final class DismissErrorOnOnlineSuspend extends SuspendLambda2 implements Function2 {
    public final ErrorActivity activity;
    public final int attempt;

    public DismissErrorOnOnlineSuspend(ErrorActivity activity, int attempt, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissErrorOnOnlineSuspend(activity, attempt, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        DismissErrorOnOnlineSuspend lambda = (DismissErrorOnOnlineSuspend) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, so the activity is not
        // touched after an error.
        ResultKt.throwOnFailure(obj);
        Activity activity = this.activity;
        // An activity that is already finishing is skipped, so finish is not called twice and
        // nothing is logged for it.
        if (!activity.isFinishing()) {
            Log.i("ErrorActivity", "network is online at try " + this.attempt + ", dismiss error");
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
