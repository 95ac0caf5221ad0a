/*
 * Re-calls InfoColumn, as a composable restart lambda, with the eight values captured at
 * construction and the given composer.
 */
package app.player.compose;

import app.badge.ControlParcelable;
import app.ui.model.Str;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PanelFocusSlot implements Function2 {
    public final Str query;
    public final Str onQueryChange;
    public final ControlParcelable focusRequester;
    public final long delay;
    public final String label;
    public final Str onSubmit;
    public final boolean enabled;
    public final Modifier colors;

    /**
     * The trailing int is dropped, so the stored arguments alone decide the call.
     */
    public PanelFocusSlot(Str query, Str onQueryChange, ControlParcelable focusRequester, long delay, String label, Str onSubmit, boolean enabled, Modifier colors, int ignored) {
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.focusRequester = focusRequester;
        this.delay = delay;
        this.label = label;
        this.onSubmit = onSubmit;
        this.enabled = enabled;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // No stored flags are mixed in, unlike PanelSearchSlot, so updateChangedFlags always
        // receives 1 whatever changed holds.
        int changed = ComposerUtils.updateChangedFlags(1);
        Str query = this.query;
        ControlParcelable focusRequester = this.focusRequester;
        Str onSubmit = this.onSubmit;
        boolean enabled = this.enabled;
        Modifier colors = this.colors;
        PlayerControlsKt.InfoColumn(
                query, onQueryChange, focusRequester, delay, label, onSubmit,
                enabled, colors, composer, changed);
        return Unit.INSTANCE;
    }
}
