package app.sampling;

import android.util.Log;

import com.google.android.gms.internal.measurement.h2_2;

import functions.Function2;

import basics.Unit;

import coroutines.Continuation;

import app.coroutine.impl.CoroutineSingletons;

import continuations.SuspendLambda2;

/**
 * Suspend lambda that takes an error message and logs it under the FirebaseSessions tag. It never
 * suspends.
 */
public final class RemoteConfigFetchFailure extends SuspendLambda2 implements Function2 {
    public Object L$0;

    public RemoteConfigFetchFailure(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RemoteConfigFetchFailure remoteConfigFetchFailure = new RemoteConfigFetchFailure(2, continuation);
        // The message is kept here for invokeSuspend to read.
        remoteConfigFetchFailure.L$0 = obj;
        return remoteConfigFetchFailure;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to String, so any other type throws ClassCastException.
        RemoteConfigFetchFailure remoteConfigFetchFailure = (RemoteConfigFetchFailure) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's result is discarded, and Unit is always returned.
        remoteConfigFetchFailure.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + ((String) this.L$0));
        return Unit.INSTANCE;
    }
}
