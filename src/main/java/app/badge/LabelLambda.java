/*
 * Holds the arguments for MediaComposablesKt.LogoImage and replays them when invoked with a
 * Composer. The constructor takes the label before the color and the control, and invoke forwards
 * them in that same order: modifier, label, color, control, description, selected. The stored
 * changed flags go through updateChangedFlags with bit 0 set, and the boxed int given to invoke is
 * only checked for null.
 */
package app.badge;

public final class LabelLambda implements kotlin.jvm.functions.Function2 {
    public final ControlParcelable control;
    public final String label;
    public final String description;
    public final boolean selected;
    public final int changed;
    public final long color;
    public final androidx.compose.ui.Modifier modifier;

    public LabelLambda(androidx.compose.ui.Modifier modifier, String label, long color, ControlParcelable control, String description, boolean selected, int changed) {
        this.modifier = modifier;
        this.control = control;
        this.label = label;
        this.color = color;
        this.description = description;
        this.selected = selected;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = this.changed;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        MediaComposablesKt.LogoImage(this.modifier, this.label, this.color, this.control, this.description, this.selected, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
