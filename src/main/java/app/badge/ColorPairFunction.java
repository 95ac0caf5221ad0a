package app.badge;

import kotlin.Unit;

/**
 * Re-invokes BadgeKt.BadgeText with the captured arguments and a new composer.
 */
public final class ColorPairFunction implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String label;
    public final long textColor;
    public final androidx.compose.ui.graphics.Color backgroundColor;
    public final androidx.compose.ui.graphics.Color borderColor;
    public final int flags;

    public ColorPairFunction(androidx.compose.ui.Modifier modifier, String label, long textColor, androidx.compose.ui.graphics.Color backgroundColor, androidx.compose.ui.graphics.Color borderColor, int flags) {
        this.modifier = modifier;
        this.label = label;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // flags always gets its low bit set before it is handed on, and is never passed raw.
        BadgeKt.BadgeText(this.modifier, this.label, this.textColor, this.backgroundColor, this.borderColor, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
