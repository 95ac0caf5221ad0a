/*
 * Stores the arguments of one ButtonGroup call so Compose can repeat it on restart. These are the
 * item list, a nullable selected index, a column count, padding, a spacing pair and the per-item
 * content.
 */
package app.badge2;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.geometry2.FloatPair;

import java.util.List;

/**
 * Restart lambda that re-invokes {@link ComponentsKt#ButtonGroup}.
 */
public final class IconContent implements Function2 {
    public final int columns;
    public final FloatPair spacing;
    public final Function2 itemContent;
    public final int changed;
    public final int defaultMask;
    public final List items;
    public final Modifier modifier;
    public final PaddingValues padding;
    public final Integer selectedIndex;

    /**
     * The Integer becomes selectedIndex as given, null included. The list is kept by reference, so
     * the rerun sees any later changes to it.
     */
    public IconContent(Modifier modifier, List list, Integer num, int columns, PaddingValues paddingValues, FloatPair floatPair, Function2 function2, int changed, int defaultMask) {
        this.modifier = modifier;
        this.items = list;
        this.selectedIndex = num;
        this.columns = columns;
        this.padding = paddingValues;
        this.spacing = floatPair;
        this.itemContent = function2;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the stored mask, with the low force bit added, reaches ButtonGroup. The
        // composer-supplied changed value is cast-checked and then dropped.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function2 function2 = this.itemContent;
        int mask = this.defaultMask;
        ComponentsKt.ButtonGroup(this.modifier, this.items, this.selectedIndex, this.columns, this.padding, this.spacing, function2, composer, flags, mask);
        return Unit.INSTANCE;
    }
}
