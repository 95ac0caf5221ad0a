/*
 * Two-argument suspend lambda that logs a failed remote config fetch, taking the error message as
 * its first argument, under a fixed log tag.
 */
package app.sampling;

import android.util.Log;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RemoteConfigFetchFailure extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public RemoteConfigFetchFailure(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity is fixed at 2 here whatever the constructor got, and the message is stored in L$0
        // for invokeSuspend to read.
        RemoteConfigFetchFailure remoteConfigFetchFailure = new RemoteConfigFetchFailure(2, continuation);
        remoteConfigFetchFailure.L$0 = obj;
        return remoteConfigFetchFailure;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RemoteConfigFetchFailure remoteConfigFetchFailure = (RemoteConfigFetchFailure) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is ignored and Unit is returned; the body never suspends.
        remoteConfigFetchFailure.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result, before anything is logged.
        ResultKt.throwOnFailure(obj);
        Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + ((String) this.L$0));
        return Unit.INSTANCE;
    }
}
