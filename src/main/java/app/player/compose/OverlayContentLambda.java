/*
 * Captures everything TimeBarKt.renderTimeBar needs and, when called with a composer, forwards it
 * all in one call. The eleven captured values are passed in the same order the constructor
 * received them. A new parameter therefore has to sit at the same position in the constructor, the
 * fields and the call.
 */
package app.player.compose;

import app.badge.ScrollHolder;
import app.player3.UiPlayerTimeBarInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import ui.overlay.ControlsOverlayShowType;

public final class OverlayContentLambda implements Function2 {
    public final UiPlayerTimeBarInfo source;
    public final boolean enabled;
    public final ScrollHolder theme;
    public final Function1 onSelect;
    public final ControlsOverlayShowType config;
    public final Function1 onChange;
    public final Function1 onReset;
    public final t0.s_2 styles;
    public final Function1 onToggle;
    public final Function0 onShow;
    public final o0.p_2 state;

    public OverlayContentLambda(UiPlayerTimeBarInfo uiPlayerTimeBarInfo, boolean z, ScrollHolder scrollHolder, Function1 function1, ControlsOverlayShowType controlsOverlayShowType, Function1 function12, Function1 function13, Function0 function0, Function1 function14, t0.s_2 focusRequester, o0.p_2 modifier, int i) {
        this.source = uiPlayerTimeBarInfo;
        this.enabled = z;
        this.theme = scrollHolder;
        this.onSelect = function1;
        this.config = controlsOverlayShowType;
        this.onChange = function12;
        this.onReset = function13;
        this.onShow = function0;
        this.onToggle = function14;
        this.styles = focusRequester;
        this.state = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts fix the argument types, so a first argument that is not a composer or a second
        // that is not an Integer throws before rendering starts.
        c0.n composer = (c0.n) obj;
        ((Integer) obj2).intValue();
        // The last argument is always the constant 1769985 passed through c0.b_2.B, and it does
        // not depend on anything captured.
        TimeBarKt.renderTimeBar(this.source, this.enabled, this.theme, this.onSelect, this.config, this.onChange, this.onReset, this.onShow, this.onToggle, this.styles, this.state, composer, c0.b_2.B(1769985));
        return Unit.INSTANCE;
    }
}
