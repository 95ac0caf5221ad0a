/*
 * Replays MediaComposablesKt.SpacedProgress with the stored progress and spacing. invoke passes
 * updateChangedFlags(1) whatever changed value the constructor was given, and only checks its own
 * int argument for null.
 */
package app.badge;

public final class SpacerLambda implements kotlin.jvm.functions.Function2 {
    public final float progress;
    public final float spacing;

    public SpacerLambda(float progress, float spacing, int changed) {
        this.progress = progress;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        MediaComposablesKt.SpacedProgress(this.progress, this.spacing, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
