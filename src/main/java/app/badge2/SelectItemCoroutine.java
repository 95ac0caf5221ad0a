package app.badge2;

import app.coroutine.impl.CoroutineSingletons;
import collections.CollectionUtils;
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
 * Requests focus on the item at the given index when the state flag is set and the index is in range.
 */
public final class SelectItemCoroutine extends SuspendLambda2 implements Function2 {
    public final List focusRequesters;
    public final ComposeState shouldFocus;
    public final Integer index;

    public SelectItemCoroutine(Integer num, List list, ComposeState composeState, Continuation continuation) {
        super(2, continuation);
        this.index = num;
        this.focusRequesters = list;
        this.shouldFocus = composeState;
    }

    /**
     * Each run gets a fresh copy holding the same index, list and flag with the new continuation.
     */
    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SelectItemCoroutine(this.index, this.focusRequesters, this.shouldFocus, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SelectItemCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(result);
        // Focus is requested only when the flag is true at run time, the index is non-null, and 0
        // <= index < size. For example, with three requesters an index of 3 or -1 does nothing.
        if (((Boolean) this.shouldFocus.getValue()).booleanValue()) {
            Integer num = this.index;
            if (num != null) {
                List list = this.focusRequesters;
                int intValue = num.intValue();
                int size = list.size();
                if (intValue >= 0 && intValue < size) {
                    FocusRequester focusRequester = (FocusRequester) CollectionUtils.getOrNull(num.intValue(), this.focusRequesters);
                    // Nothing happens when the lookup yields null.
                    if (focusRequester != null) {
                        FocusRequester.c(focusRequester);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
