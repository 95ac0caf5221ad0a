/*
 * Restart lambda that calls CommonHelpersKt.LabeledValueRow again with the modifier, two sizes,
 * two strings, ControlParcelable, long duration and content description it captured, in
 * constructor order.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

import app.badge.ControlParcelable;
import app.util5.CommonHelpersKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class TextLambda implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final float width;
    public final float height;
    public final String label;
    public final String subtitle;
    public final ControlParcelable icon;
    public final long duration;
    public final String contentDescription;
    public final int changed;

    public TextLambda(Modifier modifier, float f, float f2, String str, String str2, ControlParcelable controlParcelable, long j, String str3, int i) {
        this.modifier = modifier;
        this.width = f;
        this.height = f2;
        this.label = str;
        this.subtitle = str2;
        this.icon = controlParcelable;
        this.duration = j;
        this.contentDescription = str3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 forces recomposition on restart, and updateChangedFlags turns the saved mask into
        // one that is valid for this new call, whose Composer comes from the first argument.
        int iB = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String str = this.contentDescription;
        CommonHelpersKt.LabeledValueRow(this.modifier, this.width, this.height, this.label, this.subtitle, this.icon, this.duration, str, (Composer) obj, iB);
        return Unit.INSTANCE;
    }
}
