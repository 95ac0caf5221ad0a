/*
 * Captures all fourteen arguments of PlayerControlsKt.ControlsOverlay and passes them through
 * unchanged when called with a composer. Eight Function0 callbacks sit side by side, so they are
 * matched to ControlsOverlay's parameters by position alone, in the order the constructor took
 * them.
 */
package app.player.compose;

import app.player3.UiPlayerControlsInfo;
import app.player3.UiPlayerTimeBarInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import ui.overlay.ControlsOverlayShowType;

public final class PlayerScreenLambda implements Function2 {
    public final ControlsOverlayShowType config;
    public final t0.s_2 styles;
    public final UiPlayerTimeBarInfo source;
    public final UiPlayerControlsInfo playerState;
    public final Function0 onTap;
    public final Function0 onLongTap;
    public final Function0 onDrag;
    public final Function0 onRelease;
    public final Function0 onSwipe;
    public final Function0 onPinch;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    public final boolean enabled;
    /**
     * A long captured from the constructor and forwarded as ControlsOverlay's last value argument,
     * right after the enabled flag.
     */
    public final long positionMs;

    public PlayerScreenLambda(ControlsOverlayShowType controlsOverlayShowType, t0.s_2 focusRequester, UiPlayerTimeBarInfo uiPlayerTimeBarInfo, UiPlayerControlsInfo uiPlayerControlsInfo, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, boolean z, long j, int i) {
        this.config = controlsOverlayShowType;
        this.styles = focusRequester;
        this.source = uiPlayerTimeBarInfo;
        this.playerState = uiPlayerControlsInfo;
        this.onTap = function0;
        this.onLongTap = function02;
        this.onDrag = function03;
        this.onRelease = function04;
        this.onSwipe = function05;
        this.onPinch = function06;
        this.onRetry = function07;
        this.onDismiss = function08;
        this.enabled = z;
        this.positionMs = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The composer cast is the only use of the first argument, and a different type throws
        // ClassCastException here.
        c0.n composer = (c0.n) obj;
        ((Integer) obj2).intValue();
        // The final argument does not depend on the constructor's trailing int; it is always the
        // constant 1 passed through c0.b_2.B.
        PlayerControlsKt.ControlsOverlay(this.config, this.styles, this.source, this.playerState, this.onTap, this.onLongTap, this.onDrag, this.onRelease, this.onSwipe, this.onPinch, this.onRetry, this.onDismiss, this.enabled, this.positionMs, composer, c0.b_2.B(1));
        return Unit.INSTANCE;
    }
}
