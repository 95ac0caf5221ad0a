/*
 * Captures five values, a changed mask and a second int, and on invoke calls one of two
 * composables chosen by kind: 0 goes to A1_2.d and every other value goes to CategoryRow.
 */
package app.compose.lambdas;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;
import cards.BadgeGroup;
import com.google.android.gms.internal.measurement.A1_2;
import composed.Alignment;
import composed.Modifier;
import java.util.List;
import kotlin.Unit;
import app.badge2.ComponentsKt;

public final class ComposeCallbackOne implements Function2 {
    // Selects which composable invoke() calls.
    public final int $kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    /**
     * Before it goes through updateChangedFlags, this value is OR-ed with 1, so bit 0 is always
     * set; for example, a stored 4 becomes 5.
     */
    public final int flags;
    /**
     * Passed through unchanged as the last argument of whichever composable is called.
     */
    public final int extraFlags;

    /**
     * The kind is the last int, and flags and extraFlags come before it in that order.
     */
    public ComposeCallbackOne(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i10, int i11, int i12) {
        this.$kind = i12;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
        this.arg4 = obj5;
        this.flags = i10;
        this.extraFlags = i11;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // arg2 to arg4 must all be Strings here, while the default branch reads the same
                // slots as Function1 callbacks.
                A1_2.d(
                        (Alignment) this.arg0, (List) this.arg1, (String) this.arg2, (String) this.arg3,
                        (String) this.arg4, composer, ComposerUtils.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ComponentsKt.CategoryRow(
                        (BadgeGroup) this.arg0, (Modifier) this.arg1, (Function1) this.arg2,
                        (Function1) this.arg3, (Function1) this.arg4, composer2, ComposerUtils.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
