/*
 * Compose callback that replays SwitchComponent.SwitchContent with the six captured values and
 * returns Unit.
 */
package app.badge;

import kotlin.Unit;

public final class ControlBodyFunction implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final kotlin.jvm.functions.Function1 slider;
    public final androidx.compose.ui.Modifier label;
    public final boolean enabledFlag;
    public final ButtonColors colorState;
    public final androidx.compose.foundation.interaction.MutableInteractionSource style;

    public ControlBodyFunction(boolean visible, kotlin.jvm.functions.Function1 slider, androidx.compose.ui.Modifier label, boolean enabledFlag, ButtonColors colorState, androidx.compose.foundation.interaction.MutableInteractionSource style, int changed) {
        this.visible = visible;
        this.slider = slider;
        this.label = label;
        this.enabledFlag = enabledFlag;
        this.colorState = colorState;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Every call passes the constant 385 through updateChangedFlags; the second invoke
        // argument is not read.
        SwitchComponent.SwitchContent(this.visible, this.slider, this.label, this.enabledFlag, this.colorState, this.style, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
