/*
 * Function2 taking a Composer and an Int that reruns one of two composables with the arguments
 * captured at construction. Compose calls it to restart the composable. kind picks the target, and
 * the shared fields carry that target's arguments.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import bundle.BundleFactory;
import cards.ExpandableCardKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import composed.m_2;

public final class ButtonComposable implements Function2 {
    public final int kind;
    public final Object owner;
    public final boolean enabled;
    public final Function0 onAction;
    public final int count,flags;
    public final String title;
    /**
     * Holds a Modifier for kinds 0 and 1 and a ComposableLambdaImpl for kind 2. invoke casts it
     * according to kind, so a mismatch would throw ClassCastException.
     */
    public final Object style;

    /**
     * The last int chooses kind; kinds 0 and 1 lead to the same ToggleControlItem call.
     */
    public ButtonComposable(BundleFactory bundleFactory, boolean z, Function0 function0, int i, String str, Modifier modifier, int i2, int i3) {
        kind = i3;
        this.owner = bundleFactory;
        this.enabled = z;
        this.onAction = function0;
        this.count = i;
        this.title = str;
        this.style = modifier;
        this.flags = i2;
    }

    public ButtonComposable(m_2 alignment, String str, Function0 function0, boolean z, ComposableLambdaImpl composableLambdaImpl, int i, int i2) {
        // Always kind 2, the ExpandableCard variant, whatever the other values are.
        this.kind = 2;
        this.owner = alignment;
        this.title = str;
        this.onAction = function0;
        this.enabled = z;
        this.style = composableLambdaImpl;
        this.count = i;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Or-ing 1 into the saved changed flags sets the low bit before
                // updateChangedFlags. For example, a stored 6 reaches the call as
                // updateChangedFlags(7).
                PlayerControlsKt.ToggleControlItem((BundleFactory) this.owner, this.enabled, this.onAction, this.count, this.title, (Modifier) this.style, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                PlayerControlsKt.ToggleControlItem((BundleFactory) this.owner, this.enabled, this.onAction, this.count, this.title, (Modifier) this.style, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                // Here count, not flags, becomes the changed mask, and flags goes through
                // unchanged as the final argument.
                ExpandableCardKt.ExpandableCard((m_2) this.owner, this.title, this.onAction, this.enabled, (ComposableLambdaImpl) this.style, composer, RecomposeScopeImplKt.updateChangedFlags(this.count | 1), this.flags);
                return Unit.INSTANCE;
        }
    }
}
