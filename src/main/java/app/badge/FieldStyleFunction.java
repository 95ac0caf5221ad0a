/*
 * Compose callback that replays MediaComposablesKt.TitledRow with ten captured values plus a
 * Composer. The captured flags and mask are forwarded so the replay matches the original call.
 */
package app.badge;

import kotlin.Unit;

public final class FieldStyleFunction implements kotlin.jvm.functions.Function2 {
    /**
     * The three Modifiers are passed as TitledRow's first three arguments in the order label,
     * placeholder, value.
     */
    public final androidx.compose.ui.Modifier label;
    public final androidx.compose.ui.Modifier placeholder;
    public final androidx.compose.ui.Modifier value;
    public final String title;
    public final String hint;
    public final androidx.compose.ui.text.TextStyle leadingIcon;
    public final androidx.compose.ui.text.TextStyle trailingIcon;
    public final float fraction;
    public final long width;
    public final boolean enabled;
    /**
     * flags goes through updateChangedFlags with bit 0 set; mask is forwarded untouched as
     * TitledRow's final argument.
     */
    public final int flags;
    public final int mask;

    public FieldStyleFunction(androidx.compose.ui.Modifier label, androidx.compose.ui.Modifier placeholder, androidx.compose.ui.Modifier value, String title, String hint, androidx.compose.ui.text.TextStyle leadingIcon, androidx.compose.ui.text.TextStyle trailingIcon, float fraction, long width, boolean enabled, int flags, int mask) {
        this.label = label;
        this.placeholder = placeholder;
        this.value = value;
        this.title = title;
        this.hint = hint;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.fraction = fraction;
        this.width = width;
        this.enabled = enabled;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        MediaComposablesKt.TitledRow(this.label, this.placeholder, this.value, this.title, this.hint, this.leadingIcon, this.trailingIcon, this.fraction, this.width, this.enabled, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.mask);
        return Unit.INSTANCE;
    }
}
