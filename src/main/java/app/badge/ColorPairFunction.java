package app.badge;

import kotlin.Unit;

/**
 * Re-invokes BadgeKt.BadgeText with the captured arguments and a new composer.
 */
public final class ColorPairFunction implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String label;
    public final long width;
    public final androidx.compose.ui.graphics.Color normalColors;
    public final androidx.compose.ui.graphics.Color activeColors;
    public final int flags;

    public ColorPairFunction(androidx.compose.ui.Modifier modifier, String label, long width, androidx.compose.ui.graphics.Color normalColors, androidx.compose.ui.graphics.Color activeColors, int flags) {
        this.modifier = modifier;
        this.label = label;
        this.width = width;
        this.normalColors = normalColors;
        this.activeColors = activeColors;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // flags always gets its low bit set before it is handed on, and is never passed raw.
        BadgeKt.BadgeText(this.modifier, this.label, this.width, this.normalColors, this.activeColors, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
