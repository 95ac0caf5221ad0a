/*
 * Compose callback with two modes chosen by the constructor used. Kind 0 replays drawToggle on a
 * captured ToggleComposables. Kind 1 replays ComponentsKt.SwitchItem. The shared Object fields are
 * reinterpreted per kind and cast back in invoke.
 */
package app.badge;

import app.badge2.ComponentsKt;
import app.ui.model.Icon;
import kotlin.Unit;

public final class ControlContentFunction implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed by the constructor: 0 for the ToggleComposables form and 1 for the Modifier form. It
     * decides how invoke casts the Object fields.
     */
    public final int kind;
    public final Object owner;
    public final boolean enabled;
    public final Object colors;
    public final Object modifier;
    public final Object state;
    public final boolean isLoading;
    public final int flags;

    /**
     * Kind 0 form: owner is the ToggleComposables, colors an f3.u_2, modifier a Modifier and state
     * a MutableInteractionSource.
     */
    public ControlContentFunction(ToggleComposables owner, boolean enabled, f3.u_2 colors, androidx.compose.ui.Modifier modifier, androidx.compose.foundation.interaction.MutableInteractionSource state, boolean isLoading, int flags) {
        this.kind = 0;
        this.owner = owner;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.state = state;
        this.isLoading = isLoading;
        this.flags = flags;
    }

    /**
     * Kind 1 form: owner is a Modifier, colors a Function1, modifier a String label and state an
     * Icon.
     */
    public ControlContentFunction(androidx.compose.ui.Modifier owner, boolean enabled, kotlin.jvm.functions.Function1 colors, String modifier, Icon state, boolean isLoading, int changed, int flags) {
        this.kind = 1;
        this.owner = owner;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.state = state;
        this.isLoading = isLoading;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((ToggleComposables) this.owner).drawToggle(this.enabled, (f3.u_2) this.colors, (androidx.compose.ui.Modifier) this.modifier, (androidx.compose.foundation.interaction.MutableInteractionSource) this.state, this.isLoading, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                // Kind 1 instead passes updateChangedFlags(1) as the changed mask and hands the
                // captured flags to SwitchItem as a separate trailing argument.
                ComponentsKt.SwitchItem((androidx.compose.ui.Modifier) this.owner, this.enabled, (kotlin.jvm.functions.Function1) this.colors, (String) this.modifier, (Icon) this.state, this.isLoading, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                return Unit.INSTANCE;
        }
    }
}
