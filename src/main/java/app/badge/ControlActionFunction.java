package app.badge;

import app.badge2.FixedSmallSize;
import o9.Unit;

/**
 * Captures one MediaComposablesKt.CheckboxItem call so it can run again with a new composer. The
 * constructor's changed argument is not kept, and a fixed value is passed on every invocation.
 */
public final class ControlActionFunction implements D9.Function2 {
    public final D9.Function1 onClick;
    public final Q.f_2 shape;
    public final FixedSmallSize icon;
    public final String text;
    public final boolean enabled;
    public final o0.p_2 colors;
    public final H.k_2 style;
    public final boolean isPressed;
    public final boolean isHovered;

    public ControlActionFunction(D9.Function1 onClick, Q.f_2 shape, FixedSmallSize icon, String text, boolean enabled, o0.p_2 colors, H.k_2 style, boolean isPressed, boolean isHovered, int changed) {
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
        c0.n composer = (c0.n) obj;
        MediaComposablesKt.CheckboxItem(this.onClick, this.shape, this.icon, this.text, this.enabled, this.colors, this.style, this.isPressed, this.isHovered, composer, c0.b_2.B(197121));
        return Unit.INSTANCE;
    }
}
