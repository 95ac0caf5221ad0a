/*
 * Stores every argument of one TextButton call, including style, shape, flags, interaction source
 * and content lambda, so Compose can repeat the call when its restart scope fires. All twelve
 * values are fixed at construction and invoke only reads them, so repeated invocations pass
 * identical arguments apart from the composer.
 */
package app.badge2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.shape.RoundedCornerShape;

/**
 * Restart lambda that re-invokes {@link ComponentsKt#TextButton}.
 */
public final class FlagContent implements Function2 {
    public final AnimatedButtonStyle animatedButtonStyle;
    public final RoundedCornerShape shape;
    public final boolean enabled;
    public final boolean selected;
    public final InteractionSource interactionSource;
    public final ComposableLambdaImpl content;
    public final int variant;
    public final int defaultMask;
    public final int changed;
    public final CharSequence text;
    public final Function0 label;
    public final Modifier modifier;

    /**
     * The argument order differs from the field order. The Function0 comes first and lands in
     * label, and the CharSequence comes second and lands in text, so callers must keep this order.
     */
    public FlagContent(Function0 function0, CharSequence charSequence, Modifier modifier, RoundedCornerShape cornerShape, AnimatedButtonStyle animatedButtonStyle, boolean enabled, boolean selected, InteractionSource interactionSource, ComposableLambdaImpl composableLambdaImpl, int variant, int changed, int defaultMask) {
        this.label = function0;
        this.text = charSequence;
        this.modifier = modifier;
        this.shape = cornerShape;
        this.animatedButtonStyle = animatedButtonStyle;
        this.enabled = enabled;
        this.selected = selected;
        this.interactionSource = interactionSource;
        this.content = composableLambdaImpl;
        this.variant = variant;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The second argument is only checked to be an Integer. The rerun uses the stored mask
        // with the low bit added, which Compose treats as a force flag, so TextButton runs instead
        // of skipping.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int variant = this.variant;
        int mask = this.defaultMask;
        // The ten captured values go out in TextButton's parameter order, followed by variant, the
        // composer, the refreshed flags and the untouched defaultMask.
        ComponentsKt.TextButton(this.label, this.text, this.modifier, this.shape, this.animatedButtonStyle, this.enabled, this.selected, this.interactionSource, this.content, variant, composer, flags, mask);
        return Unit.INSTANCE;
    }
}
