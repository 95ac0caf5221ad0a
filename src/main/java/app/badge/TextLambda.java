/*
 * Replays MediaComposablesKt.BorderedBox with a modifier, a v0.I_2 value, two colors, a horizontal
 * alignment, a D.y_2 value, the enabled flag and a composable content lambda. invoke forwards
 * these in constructor order, then the Composer, then the stored changed flags with bit 0 set
 * through updateChangedFlags, then the defaults mask unchanged. The int passed to invoke is only
 * checked for null.
 */
package app.badge;

public final class TextLambda implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final androidx.compose.ui.Modifier modifier;
    public final v0.I_2 colorScheme;
    public final long color;
    public final long borderColor;
    public final androidx.compose.ui.Alignment.Horizontal horizontalAlignment;
    public final D.y_2 textStyleHolder;
    public final boolean enabled;
    public final androidx.compose.runtime.internal.ComposableLambdaImpl content;
    /**
     * Forwarded to BorderedBox as its last argument exactly as given, unlike changed, which has
     * bit 0 set first.
     */
    public final int defaults;

    public TextLambda(androidx.compose.ui.Modifier modifier, v0.I_2 colorScheme, long color, long borderColor, androidx.compose.ui.Alignment.Horizontal horizontalAlignment, D.y_2 textStyleHolder, boolean enabled, androidx.compose.runtime.internal.ComposableLambdaImpl content, int changed, int defaults) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        MediaComposablesKt.BorderedBox(this.modifier, this.colorScheme, this.color, this.borderColor, this.horizontalAlignment, this.textStyleHolder, this.enabled, this.content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return kotlin.Unit.INSTANCE;
    }
}
