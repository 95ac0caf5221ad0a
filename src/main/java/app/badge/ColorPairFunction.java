package app.badge;

import o9.Unit;

/**
 * Re-invokes BadgeKt.BadgeText with the captured arguments and a new composer.
 */
public final class ColorPairFunction implements D9.Function2 {
    public final o0.p_2 modifier;
    public final String label;
    public final long width;
    public final v0.q_2 normalColors;
    public final v0.q_2 activeColors;
    public final int flags;

    public ColorPairFunction(o0.p_2 modifier, String label, long width, v0.q_2 normalColors, v0.q_2 activeColors, int flags) {
        this.modifier = modifier;
        this.label = label;
        this.width = width;
        this.normalColors = normalColors;
        this.activeColors = activeColors;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0.n composer = (c0.n) obj;
        // flags always gets its low bit set before it is handed on, and is never passed raw.
        BadgeKt.BadgeText(this.modifier, this.label, this.width, this.normalColors, this.activeColors, composer, c0.b_2.B(this.flags | 1));
        return Unit.INSTANCE;
    }
}
