/*
 * Restart lambda that calls CommonHelpersKt.SpacedBox again with a captured modifier and two float
 * sizes.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

import app.util5.CommonHelpersKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class SliderLambda implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final float width;
    public final float height;
    public final int changed;

    public SliderLambda(Modifier modifier, float f, float f2, int i) {
        this.modifier = modifier;
        this.width = f;
        this.height = f2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 forces recomposition on restart, and updateChangedFlags adapts the stored mask for
        // a fresh call. width goes in as the second argument and height as the third.
        int iB = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        float f = this.height;
        CommonHelpersKt.SpacedBox(this.modifier, this.width, f, (Composer) obj, iB);
        return Unit.INSTANCE;
    }
}
