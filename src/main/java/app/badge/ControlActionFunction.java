/*
 * Compose callback that replays a CheckboxItem call with the nine captured arguments whenever it
 * is invoked with a Composer, and returns Unit.
 */
package app.badge;

import app.badge2.FixedSmallSize;
import kotlin.Unit;

public final class ControlActionFunction implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 onClick;
    public final androidx.compose.foundation.shape.RoundedCornerShape shape;
    public final FixedSmallSize icon;
    public final String text;
    public final boolean enabled;
    /**
     * Forwarded as CheckboxItem's sixth argument, between enabled and style.
     */
    public final androidx.compose.ui.Modifier colors;
    public final androidx.compose.foundation.interaction.MutableInteractionSource style;
    public final boolean isPressed;
    public final boolean isHovered;

    public ControlActionFunction(kotlin.jvm.functions.Function1 onClick, androidx.compose.foundation.shape.RoundedCornerShape shape, FixedSmallSize icon, String text, boolean enabled, androidx.compose.ui.Modifier colors, androidx.compose.foundation.interaction.MutableInteractionSource style, boolean isPressed, boolean isHovered, int changed) {
        this.onClick = onClick;
        this.shape = shape;
        this.icon = icon;
        this.text = text;
        this.enabled = enabled;
        this.colors = colors;
        this.style = style;
        this.isPressed = isPressed;
        this.isHovered = isHovered;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Every call passes the same constant 197121 through updateChangedFlags, so the changed
        // mask never depends on how this callback was built. The second invoke argument is
        // ignored.
        MediaComposablesKt.CheckboxItem(this.onClick, this.shape, this.icon, this.text, this.enabled, this.colors, this.style, this.isPressed, this.isHovered, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(197121));
        return Unit.INSTANCE;
    }
}
