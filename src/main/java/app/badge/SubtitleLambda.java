/*
 * Replays MediaComposablesKt.WeightedText with the stored text, modifier, two colors, weight and
 * style. The flags are fixed: invoke always passes updateChangedFlags(49), whatever changed value
 * the constructor got and whatever int invoke receives, which is only checked for null.
 */
package app.badge;

public final class SubtitleLambda implements kotlin.jvm.functions.Function2 {
    public final CharSequence text;
    public final androidx.compose.ui.Modifier modifier;
    public final long color;
    public final long secondaryColor;
    public final float weight;
    public final androidx.compose.ui.text.TextStyle style;

    public SubtitleLambda(CharSequence text, androidx.compose.ui.Modifier modifier, long color, long secondaryColor, float weight, androidx.compose.ui.text.TextStyle style, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.secondaryColor = secondaryColor;
        this.weight = weight;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        MediaComposablesKt.WeightedText(this.text, this.modifier, this.color, this.secondaryColor, this.weight, this.style, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
        return kotlin.Unit.INSTANCE;
    }
}
