/*
 * A one-shot suspend block that, when launched, reads the current list from a Compose State and
 * asks the FocusRequester at index to take focus. create copies the index and state into a fresh
 * instance for each launch. invoke then runs that instance straight through without suspending.
 */
package app.badge2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.State;

import java.util.List;

/**
 * Requests focus on the item at the given index of the state's list.
 */
public final class ItemActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State focusRequesters;
    public final Integer index;

    public ItemActionCoroutine(Integer num, State composeState, Continuation continuation) {
        super(2, continuation);
        this.index = num;
        this.focusRequesters = composeState;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ItemActionCoroutine(this.index, this.focusRequesters, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a new instance bound to the given continuation and runs its body with Unit,
        // following the usual Kotlin suspend-lambda pattern.
        return ((ItemActionCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // After any failure result is rethrown, the list is read at run time, not at construction.
        // A null index, or one outside the list, throws instead of being skipped.
        ResultKt.throwOnFailure(result);
        ((FocusRequester) ((List) this.focusRequesters.getValue()).get(this.index)).requestFocus();
        return Unit.INSTANCE;
    }
}
