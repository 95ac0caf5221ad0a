/*
 * Replays TextComponentsKt.SequenceText with a full set of text parameters: text, modifier, color,
 * style, font size, maximum and minimum lines, overflow, alignment, a layout callback and an
 * inline content map. invoke passes them in that order, followed by the Composer, the stored
 * changed flags with bit 0 set through updateChangedFlags, and the stored defaults unchanged. Its
 * own int argument is only checked for null.
 */
package app.badge;

public final class TitleLambda implements kotlin.jvm.functions.Function2 {
    public final CharSequence text;
    public final androidx.compose.ui.Modifier modifier;
    public final kotlin.jvm.functions.Function1 onTextLayout;
    /**
     * The constructor keeps the caller's map reference, so any later change to that map is seen
     * when invoke runs.
     */
    public final java.util.Map inlineContent;
    public final int changed;
    public final int defaults;
    public final long color;
    public final androidx.compose.ui.text.TextStyle style;
    /**
     * A long, like color, and passed to SequenceText without conversion.
     */
    public final long fontSize;
    public final int maxLines;
    public final int minLines;
    public final int overflow;
    public final int textAlign;

    public TitleLambda(CharSequence text, androidx.compose.ui.Modifier modifier, long color, androidx.compose.ui.text.TextStyle style, long fontSize, int maxLines, int minLines, int overflow, int textAlign, kotlin.jvm.functions.Function1 onTextLayout, java.util.Map inlineContent, int changed, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.style = style;
        this.fontSize = fontSize;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.overflow = overflow;
        this.textAlign = textAlign;
        this.onTextLayout = onTextLayout;
        this.inlineContent = inlineContent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int defaults = this.defaults;
        int changed = this.changed;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        TextComponentsKt.SequenceText(this.text, this.modifier, this.color, this.style, this.fontSize, this.maxLines, this.minLines, this.overflow, this.textAlign, this.onTextLayout, this.inlineContent, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return kotlin.Unit.INSTANCE;
    }
}
