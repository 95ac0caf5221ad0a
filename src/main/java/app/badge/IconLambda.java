/*
 * Redraws MediaComposablesKt.ColoredSpacer with the stored width, height, radius and color. invoke
 * always passes updateChangedFlags(1) as the flags, whatever changed value the constructor
 * received, and only checks its own int argument for null.
 */
package app.badge;

public final class IconLambda implements kotlin.jvm.functions.Function2 {
    public final float width;
    public final float height;
    public final float radius;
    public final long color;

    public IconLambda(float width, float height, float radius, long color, int changed) {
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        MediaComposablesKt.ColoredSpacer(this.width, this.height, this.radius, this.color, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
