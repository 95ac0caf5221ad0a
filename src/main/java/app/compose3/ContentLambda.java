/*
 * Holds seven arguments and, when invoked with a c0.n value, passes them in order to B1_2.a. The
 * Integer argument is ignored, and the constructor's trailing int is not stored.
 */
package app.compose3;

import J.I_2;

import androidx.compose.ui.Modifier;

import app.geometry2.FloatPair;

import com.google.android.gms.internal.measurement.B1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final Modifier content;
    public final List text;
    public final Function1 modifier;
    public final boolean selected;
    public final float textStyle;
    public final I_2 weight;
    public final FloatPair height;

    public ContentLambda(Modifier modifier, List provider, Function1 state, boolean selected, float fraction, I_2 size, FloatPair position, int flags) {
        this.content = modifier;
        this.text = provider;
        this.modifier = state;
        this.selected = selected;
        this.textStyle = fraction;
        this.weight = size;
        this.height = position;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0.n composer = (c0.n) obj;
        // The fixed value 1573249 goes through c0.b_2.B on each call, so the caller's Integer
        // flags never reach B1_2.a.
        int changed = c0.b_2.B(1573249);
        B1_2.a(this.content, this.text, this.modifier, this.selected, this.textStyle, this.weight, this.height, composer, changed);
        return Unit.INSTANCE;
    }
}
