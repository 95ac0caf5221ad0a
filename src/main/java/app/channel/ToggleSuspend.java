/*
 * Coroutine lambda that sets a channel row's visibility-group focus state to a fixed enabled flag.
 * Its int argument becomes label, and only a zero value with an active scope applies the change;
 * invoke always returns Unit.
 */
package app.channel;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ToggleSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final ChannelViewHolder holder;
    /**
     * Captured at construction and carried into each instance made by create, so every run applies
     * the same value.
     */
    public final boolean enabled;
    public int label;

    public ToggleSuspend(CoroutineScope coroutineScope, ChannelViewHolder channelViewHolder, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.holder = channelViewHolder;
        this.enabled = enabled;
    }

    /**
     * The first argument must be a Number; its int value becomes label of the new instance.
     */
    @Override
    public final Continuation create(Object scrollState, Continuation continuation) {
        ToggleSuspend toggleSuspend = new ToggleSuspend(this.scope, this.holder, this.enabled, continuation);
        toggleSuspend.label = ((Number)scrollState).intValue();
        return toggleSuspend;
    }

    @Override
    public final Object invoke(Object scrollState, Object continuation) {
        // Example: invoke(0, c) with an active scope calls setFocusState(enabled); invoke(2, c)
        // leaves the row unchanged.
        int state = ((Number)scrollState).intValue();
        ToggleSuspend toggleSuspend = (ToggleSuspend)this.create(Integer.valueOf(state), (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        toggleSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int state = this.label;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // When the scope is no longer active, nothing changes and the toggle is dropped rather than
        // kept for later.
        if (state == 0 && kotlinx.coroutines.CoroutineScopeKt.isActive(this.scope)) {
            this.holder.getVisibilityGroups$androidtv().setFocusState(this.enabled);
        }
        return Unit.INSTANCE;
    }
}
