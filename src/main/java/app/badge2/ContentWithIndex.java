/*
 * Captures the arguments of one ActionButton call, a click callback, a modifier and two masks, so
 * Compose can rerun that call with the same values when its scope restarts.
 */
package app.badge2;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda that re-invokes {@link ComponentsKt#ActionButton}.
 */
public final class ContentWithIndex implements Function2 {
    public final Function0 onClick;
    public final int changed;
    public final int defaultMask;
    public final Modifier modifier;

    public ContentWithIndex(Function0 function0, Modifier modifier, int changed, int defaultMask) {
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed argument is only type-checked above. Instead, the stored mask is
        // used with its low bit set, which Compose treats as a request to run rather than skip,
        // and is passed through updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        int mask = this.defaultMask;
        // defaultMask goes back exactly as captured, next to the refreshed flags.
        ComponentsKt.ActionButton(this.onClick, modifier, composer, flags, mask);
        return Unit.INSTANCE;
    }
}
