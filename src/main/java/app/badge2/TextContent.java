/*
 * Captures the arguments of one LabelText call so Compose can replay it on restart. These are an
 * Alignment, the text, a long colour, a text style and a tint.
 */
package app.badge2;

import androidx.compose.ui.Alignment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.Color;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

/**
 * Restart lambda that re-invokes {@link ComponentsKt#LabelText}.
 */
public final class TextContent implements Function2 {
    public final long color;
    public final TextStyle style;
    public final Color tint;
    public final String text;
    public final Alignment modifier;

    /**
     * The alignment is stored in the field named modifier and is passed to LabelText first.
     */
    public TextContent(Alignment alignment, String str, long color, TextStyle textStyle, Color tint, int changed) {
        this.modifier = alignment;
        this.text = str;
        this.color = color;
        this.style = textStyle;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags come from the constant 1, the low force bit alone, so LabelText is asked to
        // run on every restart rather than skip.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        ComponentsKt.LabelText(this.modifier, this.text, this.color, this.style, this.tint, composer, flags);
        return Unit.INSTANCE;
    }
}
