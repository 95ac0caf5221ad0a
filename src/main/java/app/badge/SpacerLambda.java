package app.badge;

/**
 * Keeps the SpacedProgress arguments. Both are floats, so progress must stay first.
 */
public final class SpacerLambda implements D9.n {
    public final float progress;
    public final float spacing;

    public SpacerLambda(float progress, float spacing, int changed) {
        this.progress = progress;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        c0.n composer = (c0.n) composerArg;
        ((Integer) changedArg).getClass();
        MediaComposablesKt.SpacedProgress(this.progress, this.spacing, composer, c0.b_2.B(1));
        return o9.A_2.a;
    }
}
