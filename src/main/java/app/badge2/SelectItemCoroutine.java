/*
 * A one-shot suspend block that moves focus to one item only when a Compose State flag reads true
 * and the index points into the focus-requester list. The list and the State are captured by
 * reference at construction, so the checks use their values at run time. create rebuilds the block
 * for each launch, and invoke runs it to completion without suspending.
 */
package app.badge2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.collections.CollectionsKt;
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
 * Requests focus on the item at the given index when the state flag is set and the index is in range.
 */
public final class SelectItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List focusRequesters;
    public final State shouldFocus;
    public final Integer index;

    public SelectItemCoroutine(Integer num, List list, State composeState, Continuation continuation) {
        super(2, continuation);
        this.index = num;
        this.focusRequesters = list;
        this.shouldFocus = composeState;
    }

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
        ResultKt.throwOnFailure(result);
        // If the flag is false or the index is null, nothing happens and no exception is raised.
        if (((Boolean) this.shouldFocus.getValue()).booleanValue()) {
            Integer num = this.index;
            if (num != null) {
                List list = this.focusRequesters;
                int intValue = num.intValue();
                int size = list.size();
                // Bounds are checked before the lookup. With three requesters, index 3 or -1 does
                // nothing, while index 2 focuses the last one.
                if (intValue >= 0 && intValue < size) {
                    // getOrNull still returns null when the list holds a null element, and that
                    // case is skipped too.
                    FocusRequester focusRequester = (FocusRequester) CollectionsKt.getOrNull(this.focusRequesters, num.intValue());
                    if (focusRequester != null) {
                        focusRequester.requestFocus();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
