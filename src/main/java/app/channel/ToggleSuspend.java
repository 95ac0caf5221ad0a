package app.channel;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.impl.CoroutineSingletons;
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
        // When Wa.A_2.x(scope) is false, nothing changes and the toggle is dropped rather than
        // kept for later.
        if (n == 0 && Wa.A_2.x(this.scope)) {
            this.holder.visibilityGroups.setVisible(this.enabled);
        }
        return Unit.INSTANCE;
    }
}
