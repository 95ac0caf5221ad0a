/*
 * Compose callback that draws BadgeKt.Badge with a captured modifier and icon. Kind 0 always runs
 * the call; kind 1 first lets the composer decide whether to skip it.
 */
package app.badge;

import app.ui.model.Badge2;
import kotlin.Unit;

public final class ControlIconFunction implements kotlin.jvm.functions.Function2 {
    /**
     * 0 when built with the three-argument constructor, 1 with the two-argument one.
     */
    public final int kind;
    public final androidx.compose.ui.Modifier modifier;
    public final Badge2 icon;

    /**
     * Kind 0 replays Badge unconditionally.
     */
    public ControlIconFunction(androidx.compose.ui.Modifier modifier, Badge2 icon, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.icon = icon;
    }

    /**
     * kind 1 reads the changed bits from changedArg instead, so the call can be skipped.
     */
    public ControlIconFunction(androidx.compose.ui.Modifier modifier, Badge2 icon) {
        this.kind = 1;
        this.modifier = modifier;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // Kind 0 forces the call with the changed mask updateChangedFlags(1).
                BadgeKt.Badge(this.modifier, this.icon, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                int changed = (Integer) changedArg;
                // If shouldExecute returns false, Badge is not called and skipToGroupEnd runs instead.
                if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // When it does run, Badge gets a changed mask of 0.
                    BadgeKt.Badge(this.modifier, this.icon, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
