package app.ui.codes;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Coroutine body that calls the owner's activity showAttemptsLeft with 0 and the position captured
 * at construction. create copies both the owner and the position into each fresh instance, so
 * every run uses the same value. The body never suspends.
 */
public final class SeekToPositionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditPurchaseCodeViewModel owner;
    public final long position;

    public SeekToPositionLambda(EditPurchaseCodeViewModel owner, long position, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SeekToPositionLambda(owner, position, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeekToPositionLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure value passed on resume is rethrown here, and the activity is then not updated.
        ResultKt.throwOnFailure(obj);
        owner.activity.showAttemptsLeft(0, position);
        return Unit.INSTANCE;
    }
}
