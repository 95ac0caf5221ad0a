package app.badge;

import app.ui.model.ColorState;
import o9.Unit;

/**
 * Captures one MediaComposablesKt.SlidingPanel call so it can run again with a new composer.
 */
public final class ControlLayoutFunction implements D9.Function2 {
    public final o0.p_2 modifier;
    public final long width;
    public final boolean enabled;
    public final float minSize;
    public final float maxSize;
    public final float padding;
    public final ColorState shape;
    public final D9.Function0 onClick;
    public final k0.b_2 colors;
    public final int flags;
    public final int mask;

    public ControlLayoutFunction(o0.p_2 modifier, long width, boolean enabled, float minSize, float maxSize, float padding, ColorState shape, D9.Function0 onClick, k0.b_2 colors, int flags, int mask) {
        this.modifier = modifier;
        this.width = width;
        this.enabled = enabled;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.padding = padding;
        this.shape = shape;
        this.onClick = onClick;
        this.colors = colors;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0.n composer = (c0.n) obj;
        // flags is forwarded with its low bit set and mask unchanged. Keep the argument order
        // exact: minSize, maxSize and padding are all floats, so a swap would still compile.
        MediaComposablesKt.SlidingPanel(this.modifier, this.width, this.enabled, this.minSize, this.maxSize, this.padding, this.shape, this.onClick, this.colors, composer, c0.b_2.B(this.flags | 1), this.mask);
        return Unit.INSTANCE;
    }
}
