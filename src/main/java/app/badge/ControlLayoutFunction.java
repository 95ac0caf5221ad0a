/*
 * Compose callback that replays MediaComposablesKt.SlidingPanel with nine captured values. It
 * forwards the captured flags and mask so the call behaves as the original invocation did.
 */
package app.badge;

import app.ui.model.ColorState;
import kotlin.Unit;

public final class ControlLayoutFunction implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final long width;
    public final boolean enabled;
    public final float minSize;
    public final float maxSize;
    public final float padding;
    public final ColorState shape;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.runtime.internal.ComposableLambdaImpl colors;
    public final int flags;
    public final int mask;

    public ControlLayoutFunction(androidx.compose.ui.Modifier modifier, long width, boolean enabled, float minSize, float maxSize, float padding, ColorState shape, kotlin.jvm.functions.Function0 onClick, androidx.compose.runtime.internal.ComposableLambdaImpl colors, int flags, int mask) {
        this.modifier = modifier;
        this.width = width;
        this.enabled = enabled;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.padding = padding;
        this.shape = shape;
        this.onClick = onClick;
        this.colors = colors;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The flags get bit 0 set before updateChangedFlags, while mask is passed unchanged as
        // SlidingPanel's last argument.
        MediaComposablesKt.SlidingPanel(this.modifier, this.width, this.enabled, this.minSize, this.maxSize, this.padding, this.shape, this.onClick, this.colors, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.mask);
        return Unit.INSTANCE;
    }
}
