/*
 * Replays a call to MediaComposablesKt.CircularProgress with the captured progress, size, stroke
 * width, color and track color. Two int values travel separately: changed goes through
 * updateChangedFlags with bit 0 set, while defaults is forwarded unchanged as the last argument.
 */
package app.badge;

public final class ShapeLambda implements kotlin.jvm.functions.Function2 {
    public final float progress;
    public final float size;
    public final float strokeWidth;
    public final long color;
    /**
     * Held as a Color object, while color is a raw long; both are passed through unchanged.
     */
    public final androidx.compose.ui.graphics.Color trackColor;
    public final int changed;
    public final int defaults;

    public ShapeLambda(float progress, float size, float strokeWidth, long color, androidx.compose.ui.graphics.Color trackColor, int changed, int defaults) {
        this.progress = progress;
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.trackColor = trackColor;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = this.changed;
        int defaults = this.defaults;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        MediaComposablesKt.CircularProgress(this.progress, this.size, this.strokeWidth, this.color, this.trackColor, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return kotlin.Unit.INSTANCE;
    }
}
