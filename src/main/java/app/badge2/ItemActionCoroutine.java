package app.badge2;

import app.coroutine.impl.CoroutineSingletons;
import com.google.android.gms.internal.measurement.h2_2;
import core.Unit;
import coroutine.CoroutineScope;
import coroutines.Continuation;
import focus.FocusRequester;
import functions.Function2;
import lambdas.SuspendLambda2;
import runtime.ComposeState;

import java.util.List;

/**
 * Requests focus on the item at the given index of the state's list.
 */
public final class ItemActionCoroutine extends SuspendLambda2 implements Function2 {
    public final ComposeState focusRequesters;
    public final Integer index;

    /**
     * The state is read when the coroutine runs, so the index applies to whatever list it holds
     * then.
     */
    public ItemActionCoroutine(Integer num, ComposeState composeState, Continuation continuation) {
        super(2, continuation);
        this.index = num;
        this.focusRequesters = composeState;
    }

    /**
     * Each run gets a fresh copy with the same index and state, using the new continuation.
     */
    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ItemActionCoroutine(this.index, this.focusRequesters, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ItemActionCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(result);
        // Requires a non-null index inside the current list. There is no flag or range check here,
        // so List.get throws otherwise.
        FocusRequester.c((FocusRequester) ((List) this.focusRequesters.getValue()).get(this.index));
        return Unit.INSTANCE;
    }
}
