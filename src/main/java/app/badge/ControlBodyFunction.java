package app.badge;

import o9.Unit;

/**
 * Captures the arguments of one SwitchComponent.SwitchContent call so it can run again with a new
 * composer. The changed parameter is dropped and a fixed value is passed instead.
 */
public final class ControlBodyFunction implements D9.Function2 {
    public final boolean visible;
    public final D9.Function1 slider;
    public final o0.p_2 label;
    public final boolean enabledFlag;
    public final ButtonColors colorState;
    public final H.k_2 style;

    public ControlBodyFunction(boolean visible, D9.Function1 slider, o0.p_2 label, boolean enabledFlag, ButtonColors colorState, H.k_2 style, int changed) {
        this.visible = visible;
        this.slider = slider;
        this.label = label;
        this.enabledFlag = enabledFlag;
        this.colorState = colorState;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0.n composer = (c0.n) obj;
        SwitchComponent.SwitchContent(this.visible, this.slider, this.label, this.enabledFlag, this.colorState, this.style, composer, c0.b_2.B(385));
        return Unit.INSTANCE;
    }
}
