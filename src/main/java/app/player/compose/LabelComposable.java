/*
 * Restart function for ControlTextButton. invoke reruns it with the captured scope, callbacks,
 * index, label and modifier, using the Composer passed in. Both kind values make the identical
 * call, so kind does not change the outcome.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import bundle.BundleFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabelComposable implements Function2 {
    public final int kind;
    public final BundleFactory scope;
    public final Function0 onClick;
    /**
     * flags becomes the changed mask after or-ing in 1; extraFlags is handed over untouched as the
     * last argument.
     */
    public final int index,flags,extraFlags;
    public final String label;
    public final Modifier style;
	public final Function1 onChange;

    /**
     * Parameter order differs from field order: the trailing ints are flags, extraFlags, then
     * kind.
     */
    public LabelComposable(BundleFactory bundleFactory, Function0 function0, int i, String str, Modifier modifier, Function1 function1, int i2, int i3, int i4) {
        this.kind = i4;
        this.scope = bundleFactory;
        this.onClick = function0;
        this.index = i;
        this.label = str;
        this.style = modifier;
        this.onChange = function1;
        this.flags = i2;
        this.extraFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // Example: a stored flags of 4 reaches updateChangedFlags as 5, and a stored
                // extraFlags of 16 is passed as 16.
                PlayerControlsKt.ControlTextButton(this.scope, this.onClick, this.index, this.label, this.style, this.onChange, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                PlayerControlsKt.ControlTextButton(this.scope, this.onClick, this.index, this.label, this.style, this.onChange, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
