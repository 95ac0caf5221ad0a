/*
 * Re-calls InfoCard, as a composable restart lambda, with the eight captured values, the composer
 * and the stored flags with bit 0 set.
 */
package app.player.compose;

import app.badge.ControlParcelable;
import app.ui.model.Str;
import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import builders.ButtonSpecList;

public final class PanelSearchSlot implements Function2 {
    public final Str query;
    public final Str onQueryChange;
    public final ControlParcelable focusRequester;
    public final long delay;
    public final String label;
    public final Str onSubmit;
    public final boolean enabled;
    public final ButtonSpecList shape;
    /**
     * Changed bits from construction. Unlike PanelFocusSlot, they are kept and reused on each
     * invoke.
     */
    public final int flags;

    public PanelSearchSlot(Str query, Str onQueryChange, ControlParcelable focusRequester, long delay, String label, Str onSubmit, boolean enabled, ButtonSpecList shape, int flags) {
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.focusRequester = focusRequester;
        this.delay = delay;
        this.label = label;
        this.onSubmit = onSubmit;
        this.enabled = enabled;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // Worked example: flags 16 become 17. The incoming changed value is ignored.
        int changed = ComposerUtils.updateChangedFlags(flags | 1);
        Str query = this.query;
        ControlParcelable focusRequester = this.focusRequester;
        Str onSubmit = this.onSubmit;
        boolean enabled = this.enabled;
        ButtonSpecList shape = this.shape;
        PlayerControlsKt.InfoCard(
                query, onQueryChange, focusRequester, delay, label, onSubmit,
                enabled, shape, composer, changed);
        return Unit.INSTANCE;
    }
}
