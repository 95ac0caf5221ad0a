package app.badge2;

import composed.Alignment;
import core.Unit;
import functions.Function2;
import graphics.Color;
import runtime.Composer;
import runtime.ComposerUtils;
import text.TextStyle;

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
     * The changed argument is not stored.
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
        // The flags are built from bit 1 alone, so no changed bits from the original call reach
        // LabelText.
        int flags = ComposerUtils.updateChangedFlags(1);
        ComponentsKt.LabelText(this.modifier, this.text, this.color, this.style, this.tint, composer, flags);
        return Unit.INSTANCE;
    }
}
