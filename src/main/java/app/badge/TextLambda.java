package app.badge;

/**
 * Keeps every BorderedBox argument so the call can be repeated with the same values.
 */
public final class TextLambda implements D9.n {
    public final int changed;
    public final o0.p_2 modifier;
    public final v0.I_2 colorScheme;
    public final long color;
    public final long borderColor;
    public final o0.h_2 horizontalAlignment;
    public final D.y_2 textStyleHolder;
    public final boolean enabled;
    public final k0.b_2 content;
    public final int defaults;

    /**
     * changed and defaults come last, in that order. Callers must not swap these two ints.
     */
    public TextLambda(o0.p_2 modifier, v0.I_2 colorScheme, long color, long borderColor, o0.h_2 horizontalAlignment, D.y_2 textStyleHolder, boolean enabled, k0.b_2 content, int changed, int defaults) {
        this.modifier = modifier;
        this.colorScheme = colorScheme;
        this.color = color;
        this.borderColor = borderColor;
        this.horizontalAlignment = horizontalAlignment;
        this.textStyleHolder = textStyleHolder;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int defaults = this.defaults;
        int changed = this.changed;
        c0.n composer = (c0.n) composerArg;
        ((Integer) changedArg).getClass();
        // The argument order must match BorderedBox. Two colours are longs and changed is an int,
        // so a swap could still compile. changed gets its low bit set (0 becomes 1), and defaults
        // is passed unchanged.
        MediaComposablesKt.BorderedBox(this.modifier, this.colorScheme, this.color, this.borderColor, this.horizontalAlignment, this.textStyleHolder, this.enabled, this.content, composer, c0.b_2.B(changed | 1), defaults);
        return o9.A_2.a;
    }
}
