/*
 * Restart function for two composables: kind 0 reruns ToggleControlButton and kind 1 reruns
 * LabeledText. Each uses the values captured by its constructor and the Composer passed to invoke.
 * scope and action are untyped slots that are cast back per kind.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.util.UiHelpers;
import bundle.BundleFactory;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleComposable implements Function2 {
    public final int kind;
    /**
     * Holds a BundleFactory for kind 0 and a String for kind 1.
     */
    public final Object scope;
    public final boolean selected;
    public final Object action;
    public final int flags,index;
	public final Modifier style;

    /**
     * Always kind 1. The String goes to scope and the MutableInteractionSource to action.
     */
    public ToggleComposable(Modifier modifier, String str, boolean z, MutableInteractionSource interactionSource, int i, int i2) {
        this.kind = 1;
        this.style = modifier;
        this.scope = str;
        this.selected = z;
        this.action = interactionSource;
        this.flags = i;
        this.index = i2;
    }

    public ToggleComposable(BundleFactory bundleFactory, boolean z, Function0 function0, int i, int i2, Modifier modifier, int i3) {
        kind = 0;
        this.scope = bundleFactory;
        this.selected = z;
        this.action = function0;
        this.flags = i;
        this.index = i2;
        this.style = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // The changed mask here is the fixed value 27697, not derived from flags, so flags
                // and index both go through as ordinary arguments.
                PlayerControlsKt.ToggleControlButton((BundleFactory) this.scope, this.selected, (Function0) this.action, this.flags, this.index, this.style, composer, RecomposeScopeImplKt.updateChangedFlags(27697));
                return Unit.INSTANCE;
            default:
                // For kind 1, flags is the changed mask with its low bit set, and index is passed
                // as the last argument.
                UiHelpers.LabeledText(this.style, (String) this.scope, this.selected, (MutableInteractionSource) this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.index);
                return Unit.INSTANCE;
        }
    }
}
