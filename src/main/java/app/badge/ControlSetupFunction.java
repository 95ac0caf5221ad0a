package app.badge;

import o9.Unit;

/**
 * Captures one MediaComposablesKt.AnimatedToggle call so it can run again with a new composer. The
 * changed argument is dropped and a fixed value is passed each time.
 */
public final class ControlSetupFunction implements D9.Function2 {
    public final o0.p_2 text;
    public final boolean enabled;
    public final long timeoutMillis;
    public final D9.Function0 onAction;
    public final k0.b_2 colors;

    public ControlSetupFunction(o0.p_2 text, boolean enabled, long timeoutMillis, D9.Function0 onAction, k0.b_2 colors, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.onAction = onAction;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0.n composer = (c0.n) obj;
        MediaComposablesKt.AnimatedToggle(this.text, this.enabled, this.timeoutMillis, this.onAction, this.colors, composer, c0.b_2.B(24625));
        return Unit.INSTANCE;
    }
}
