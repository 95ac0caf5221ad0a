package app.ui.compose2;

import D9.n;

import app.util5.CommonHelpersKt;

import composed.p_2;

import o9.A_2;

public final class SliderLambda implements n {
    public final p_2 modifier;
    public final float width;
    public final float height;
    public final int changed;

    public SliderLambda(p_2 modifier, float f, float f2, int i) {
        this.modifier = modifier;
        this.width = f;
        this.height = f2;
        this.changed = i;
    }

    /**
     * The composer comes from the first argument and the second is ignored. Bit 0 of changed is
     * always set.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iB = c0.b_2.B(this.changed | 1);
        float f = this.height;
        CommonHelpersKt.SpacedBox(this.modifier, this.width, f, (c0.n) obj, iB);
        return A_2.a;
    }
}
