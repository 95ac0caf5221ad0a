package app.badge2;

import composed.Modifier;
import core.Unit;
import functions.Function0;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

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

    /**
     * The incoming changed value is only type-checked. Bit 1 is added to the stored changed word
     * so ActionButton runs again instead of reusing its last result.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int flags = ComposerUtils.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        int mask = this.defaultMask;
        ComponentsKt.ActionButton(this.onClick, modifier, composer, flags, mask);
        return Unit.INSTANCE;
    }
}
