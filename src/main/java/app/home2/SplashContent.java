/*
 * Composable body that draws a badge icon from a drawable resource with a localized content
 * description, or skips its group when the composer says it does not need to run.
 */
package app.home2;

import app.badge.BadgeIconKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SplashContent implements Function3 {
    public static final SplashContent INSTANCE = new SplashContent();

    @Override
    public final Object invoke(Object colorArg, Object composerArg, Object changedArg) {
        long color = ((v0.q_2) colorArg).a;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When shouldExecute returns false, skipToGroupEnd keeps the output of the previous
        // composition instead of drawing again.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            androidx.compose.ui.graphics.painter.Painter painter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(2131231123, composer, 6);
            String description = androidx.compose.ui.res.StringResources_androidKt.stringResource(2131953028, composer, 0);
            // The painter and description are read through the composer first, so both follow
            // configuration changes such as the app language.
            BadgeIconKt.PainterIcon(painter, androidx.compose.foundation.layout.d_2.h(androidx.compose.ui.Modifier.Companion, 16), 0.0F, description, 0L, composer, 48, 20);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
