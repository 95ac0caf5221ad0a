package app.channel;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shows or hides the holder's visibility groups according to enabled. The Number argument becomes
 * label, and only label 0 has any effect.
 */
public final class ToggleSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final ChannelViewHolder holder;
    public final boolean enabled;
    public int label;

    public ToggleSuspend(CoroutineScope coroutineScope, ChannelViewHolder channelViewHolder, boolean bl, Continuation continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.holder = channelViewHolder;
        this.enabled = bl;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ChannelViewHolder channelViewHolder = this.holder;
        boolean bl = this.enabled;
        ToggleSuspend toggleSuspend = new ToggleSuspend(this.scope, channelViewHolder, bl, continuation);
        toggleSuspend.label = ((Number)object).intValue();
        return toggleSuspend;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = ((Number)object).intValue();
        ToggleSuspend toggleSuspend = (ToggleSuspend)this.create(Integer.valueOf(n), (Continuation)object2);
        Unit unit = Unit.INSTANCE;
        toggleSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int n = this.label;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // When the scope is no longer active, nothing changes and the toggle is dropped rather than
        // kept for later.
        if (n == 0 && kotlinx.coroutines.CoroutineScopeKt.isActive(this.scope)) {
            this.holder.getVisibilityGroups$androidtv().setFocusState(this.enabled);
        }
        return Unit.INSTANCE;
    }
}
