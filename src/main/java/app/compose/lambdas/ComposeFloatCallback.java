/*
 * Captures every argument for a single call to h2_2.i and replays them with the given Composer on
 * each invoke, sending flags with bit 0 set through updateChangedFlags.
 */
package app.compose.lambdas;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;
import com.google.android.gms.internal.measurement.h2_2;
import composed.Modifier;
import kotlin.Unit;
import text.TextStyle;

public final class ComposeFloatCallback implements Function2 {
    public final String label;
    public final Modifier modifier;
    /**
     * The two longs and the float are passed through unchanged, in this order, after the modifier.
     */
    public final long startTimeMillis;
    public final long endTimeMillis;
    public final float alpha;
    public final TextStyle shape;
    public final int flags;

    public ComposeFloatCallback(String str, Modifier modifier, long j6, long j10, float f10, TextStyle textStyle, int i10) {
        this.label = str;
        this.modifier = modifier;
        this.startTimeMillis = j6;
        this.endTimeMillis = j10;
        this.alpha = f10;
        this.shape = textStyle;
        this.flags = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be a non-null Integer; it is unboxed, but the mask comes from the stored
        // flags, for example 4 becomes 5.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        h2_2.i(this.label, this.modifier, this.startTimeMillis, this.endTimeMillis,
                this.alpha, this.shape, composer, ComposerUtils.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
