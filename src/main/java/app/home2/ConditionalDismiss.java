/*
 * Coroutine body that evaluates a condition once and, when it returns true, requests focus on the
 * held FocusRequester. Nothing in it suspends, so the whole check runs within the first
 * invokeSuspend call.
 */
package app.home2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ConditionalDismiss extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 condition;
    public final androidx.compose.ui.focus.FocusRequester dismissState;

    public ConditionalDismiss(Function0 condition, androidx.compose.ui.focus.FocusRequester dismissState, Continuation continuation) {
        super(2, continuation);
        this.condition = condition;
        this.dismissState = dismissState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies both captured values into a new instance tied to the new continuation.
        return new ConditionalDismiss(this.condition, this.dismissState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for the given scope and runs its body straight away.
        return ((ConditionalDismiss) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The condition must return a Boolean: another type fails the cast, and a null result
        // fails when it is unboxed.
        if (((Boolean) this.condition.invoke()).booleanValue()) {
            this.dismissState.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
