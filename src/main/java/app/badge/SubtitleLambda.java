package app.badge;

/**
 * Keeps the WeightedText arguments so the call can be repeated. color and secondaryColor are both
 * longs and must stay in that order.
 */
public final class SubtitleLambda implements D9.n {
    public final CharSequence text;
    public final o0.p_2 modifier;
    public final long color;
    public final long secondaryColor;
    public final float weight;
    public final Y0.J_2 style;

    public SubtitleLambda(CharSequence text, o0.p_2 modifier, long color, long secondaryColor, float weight, Y0.J_2 style, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.secondaryColor = secondaryColor;
        this.weight = weight;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        c0.n composer = (c0.n) composerArg;
        ((Integer) changedArg).getClass();
        // The flags argument is the constant 49 and is not derived from any field.
        MediaComposablesKt.WeightedText(this.text, this.modifier, this.color, this.secondaryColor, this.weight, this.style, composer, c0.b_2.B(49));
        return o9.A_2.a;
    }
}
