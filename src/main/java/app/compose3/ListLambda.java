/*
 * Captures the twelve arguments of I1_2.d plus two int flag words, and when invoked with a c0.n
 * value calls I1_2.d with them in the same order. The Integer second argument is ignored and only
 * the stored flags are used, so one instance repeats the same call every time.
 */
package app.compose3;

import androidx.compose.ui.Modifier;

import app.ui.model.ColorState;

import com.google.android.gms.internal.measurement.I1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {
    public final Function0 selection;
    public final Modifier layoutModifier;
    public final Integer selectedIndex;
    /**
     * Despite its name, this field holds the String label from the constructor and is passed
     * fourth to I1_2.d.
     */
    public final String modifier;
    public final boolean enabled;
    public final List items;
    public final List secondaryItems;
    public final H.k_2 interactionSource;
    public final Q.f_2 content;
    public final ColorState colorState;
    public final ColorState colorState2;
    public final ColorState colorState3;
    public final int changed;
    public final int defaults;

    public ListLambda(Function0 selection, Modifier modifier, Integer selectedIndex, String label, boolean enabled, List items, List secondaryItems, H.k_2 interactionSource, Q.f_2 cornerShape, ColorState colorState, ColorState colorState2, ColorState colorState3, int changed, int defaults) {
        this.selection = selection;
        this.layoutModifier = modifier;
        this.selectedIndex = selectedIndex;
        this.modifier = label;
        this.enabled = enabled;
        this.items = items;
        this.secondaryItems = secondaryItems;
        this.interactionSource = interactionSource;
        this.content = cornerShape;
        this.colorState = colorState;
        this.colorState2 = colorState2;
        this.colorState3 = colorState3;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0.n composer = (c0.n) obj;
        // Bit 0 is forced on before conversion, so a stored changed of 6 becomes 7, and 7 stays 7.
        int changedFlags = c0.b_2.B(this.changed | 1);
        // defaults goes through c0.b_2.B as stored, without the bit-0 change applied to changed.
        int defaultFlags = c0.b_2.B(this.defaults);
        I1_2.d(this.selection, this.layoutModifier, this.selectedIndex, this.modifier, this.enabled, this.items, this.secondaryItems, this.interactionSource, this.content, this.colorState, this.colorState2, this.colorState3, composer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
