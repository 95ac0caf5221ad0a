/*
 * Captures the full argument list of PlayerControlsKt.PlayerControls and replays it when called
 * with a composer. The seventeen values before the int are forwarded in the order the constructor
 * took them. The many Function0 callbacks are therefore matched by position alone, and swapping
 * two of the same type compiles but wires the wrong callback.
 */
package app.player.compose;

import app.badge.ScrollHolder;
import app.player3.UiPlayerControlsInfo;
import app.player3.UiPlayerTimeBarInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import ui.overlay.ControlsOverlayShowType;

public final class PlayerContentLambda implements Function2 {
    public final boolean enabled;
    public final ControlsOverlayShowType config;
    public final UiPlayerControlsInfo player;
    public final UiPlayerTimeBarInfo theme;
    public final ScrollHolder locale;
    public final Function0 onShow;
    public final Function1 onHide;
    public final Function0 onBack;
    public final Function0 onPlay;
    public final Function0 onPause;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final Function0 onClose;
    /**
     * This is the constructor's last int, and it is used only to build the final argument of
     * PlayerControls, with its low bit set.
     */
    public final int state;
    public final Function0 onEvent;
    public final Function0 onSeek;
    public final Function0 onSettings;
    public final o0.m_2 alignment;

    public PlayerContentLambda(boolean z, ControlsOverlayShowType controlsOverlayShowType, UiPlayerControlsInfo uiPlayerControlsInfo, UiPlayerTimeBarInfo uiPlayerTimeBarInfo, ScrollHolder scrollHolder, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, o0.m_2 alignment, int i) {
        this.enabled = z;
        this.config = controlsOverlayShowType;
        this.player = uiPlayerControlsInfo;
        this.theme = uiPlayerTimeBarInfo;
        this.locale = scrollHolder;
        this.onShow = function0;
        this.onHide = function1;
        this.onBack = function02;
        this.onPlay = function03;
        this.onPause = function04;
        this.onNext = function05;
        this.onPrevious = function06;
        this.onClose = function07;
        this.onEvent = function08;
        this.onSeek = function09;
        this.onSettings = function010;
        this.alignment = alignment;
        this.state = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a composer, or a second that is not an Integer, throws
        // ClassCastException here, before PlayerControls is reached.
        c0.n composer = (c0.n) obj;
        ((Integer) obj2).intValue();
        // state | 1 forces the lowest bit on before c0.b_2.B, so 0 is passed as 1 and 4 as 5,
        // while an odd value such as 3 stays 3.
        PlayerControlsKt.PlayerControls(this.enabled, this.config, this.player, this.theme, this.locale, this.onShow, this.onHide, this.onBack, this.onPlay, this.onPause, this.onNext, this.onPrevious, this.onClose, this.onEvent, this.onSeek, this.onSettings, this.alignment, composer, c0.b_2.B(this.state | 1));
        return Unit.INSTANCE;
    }
}
