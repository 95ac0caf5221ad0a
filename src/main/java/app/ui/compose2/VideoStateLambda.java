/*
 * Stateless composable body shared through a single instance. It emits nothing and only asks the
 * composer whether to run.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class VideoStateLambda implements Function3<Object, Object, Object, Object> {
    public static final VideoStateLambda INSTANCE = new VideoStateLambda();

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The mask is Compose's change bits. With value 16, changed & 0x11 is 16, so the first
        // shouldExecute argument is false; with 17 it is true.
        int changed = ((Number) changedArg).intValue();
        // Nothing to draw; skip when the composer allows it.
        if (!composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
