/*
 * Composable content lambda that draws one MediaComposablesKt.TypedButton from captured settings
 * each time Compose invokes it. Unlike the restart lambdas beside it, it reads the changed
 * argument and can skip its body entirely.
 */
package app.badge2;

import app.badge.MediaComposablesKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.shape.RoundedCornerShape;

/**
 * Content lambda that draws a {@link MediaComposablesKt#TypedButton} using the text as its description.
 */
public final class TextFieldContent implements Function2 {
    public final RoundedCornerShape shape;
    public final AnimatedButtonStyle style;
    public final boolean enabled;
    public final boolean selected;
    public final InteractionSource interactionSource;
    public final int variant;
    public final ComposableLambdaImpl content;
    public final CharSequence text;
    public final Function0 label;
    public final Modifier modifier;

    public TextFieldContent(CharSequence charSequence, Function0 function0, Modifier modifier, RoundedCornerShape cornerShape, AnimatedButtonStyle animatedButtonStyle, boolean enabled, boolean selected, InteractionSource interactionSource, ComposableLambdaImpl composableLambdaImpl, int variant) {
        this.text = charSequence;
        this.label = function0;
        this.modifier = modifier;
        this.shape = cornerShape;
        this.style = animatedButtonStyle;
        this.enabled = enabled;
        this.selected = selected;
        this.interactionSource = interactionSource;
        this.content = composableLambdaImpl;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed argument is an int mask that Compose supplies anew on each invocation.
        int changed = ((Integer) changedArg).intValue();
        // The body runs unless the low two bits equal 2 with bit 0 clear. For example, changed 2
        // skips to the group end, while 0 or 3 runs TypedButton.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            CharSequence text = this.text;
            // The text's string form also serves as the description argument, so the two always
            // match. toString throws if text is null.
            String description = text.toString();
            int variant = this.variant;
            // The three false flags, the null, the 0.0F and the trailing masks are the same on
            // every call; only the captured values and the composer vary.
            MediaComposablesKt.TypedButton(this.label, this.modifier, this.shape, this.style, text, this.enabled, this.selected, false, false, false, this.interactionSource, null, this.content, 0.0F, description, variant, composer, 4096, 48, 9088);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
