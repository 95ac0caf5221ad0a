package net.soldenia.core.services.player.exoplayer;

import kotlin.jvm.functions.Function0;

public final class ExoPlayerRetryAction implements Function0<Object> {
    // Selects which retry handler callback invoke() runs.
    public final int kind;
    public final ExoPlayerRetryHandler handler;

    public ExoPlayerRetryAction(ExoPlayerRetryHandler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 select specific callbacks. Any other value, including negatives, falls
        // through to onDisplayDisconnected.
        switch (this.kind) {
            case 0:
                return this.handler.getOnGoToStartOfLive().invoke();
            case 1:
                return this.handler.getOnCydaZaNeeded().invoke();
            case 2:
                return this.handler.getOnSubscriptionNeeded().invoke();
            default:
                return this.handler.getOnDisplayDisconnected().invoke();
        }
    }
}
