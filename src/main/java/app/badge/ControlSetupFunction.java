/*
 * Compose callback that replays MediaComposablesKt.AnimatedToggle with the five captured values
 * and returns Unit.
 */
package app.badge;

import kotlin.Unit;

public final class ControlSetupFunction implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier text;
    public final boolean enabled;
    public final long timeoutMillis;
    public final kotlin.jvm.functions.Function0 onAction;
    public final androidx.compose.runtime.internal.ComposableLambdaImpl colors;

    public ControlSetupFunction(androidx.compose.ui.Modifier text, boolean enabled, long timeoutMillis, kotlin.jvm.functions.Function0 onAction, androidx.compose.runtime.internal.ComposableLambdaImpl colors, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.onAction = onAction;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Every call uses the constant 24625 as the changed mask through updateChangedFlags; the
        // second invoke argument is ignored.
        MediaComposablesKt.AnimatedToggle(this.text, this.enabled, this.timeoutMillis, this.onAction, this.colors, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(24625));
        return Unit.INSTANCE;
    }
}
