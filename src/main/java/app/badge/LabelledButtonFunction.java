/*
 * Compose callback that replays MediaComposablesKt.MessageBanner with a captured title, subtitle,
 * modifier and width.
 */
package app.badge;

import kotlin.Unit;

public final class LabelledButtonFunction implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final androidx.compose.ui.Modifier modifier;
    public final long width;
    public final int flags;

    public LabelledButtonFunction(String title, String subtitle, androidx.compose.ui.Modifier modifier, long width, int changed, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.width = width;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Only bit 0 is sent as the changed mask, while the stored flags become MessageBanner's
        // final argument.
        MediaComposablesKt.MessageBanner(this.title, this.subtitle, this.modifier, this.width, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
        return Unit.INSTANCE;
    }
}
