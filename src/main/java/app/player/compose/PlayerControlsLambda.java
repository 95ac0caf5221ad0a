/*
 * Captures the twenty-four values that TimeBarKt.renderTimeBarContent takes, plus three trailing
 * ints, and forwards them in one call when given a composer. Each captured value is passed in the
 * position the constructor received it. The several Function1, boolean and long parameters are
 * therefore told apart only by position. The three ints are not passed directly; each goes through
 * c0.b_2.B into one of the last three arguments.
 */
package app.player.compose;

import app.badge.ScrollHolder;
import app.player3.PlayerAction;
import app.player3.PlayerIntent;
import app.player3.UiPlayerAdBreaksInfo;
import app.reflect.proxy.ButtonFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import ui.overlay.ControlsOverlayShowType;

public final class PlayerControlsLambda implements Function2 {
    public final String title;
    public final ControlsOverlayShowType config;
    public final boolean showLeft;
    public final boolean showRight;
    /**
     * Three long values are captured (durationMs, positionMs and delayMs) and reach
     * renderTimeBarContent unchanged as its fifth, sixth and fifteenth arguments.
     */
    public final long durationMs;
    public final long positionMs;
    public final J9.k_2 markers;
    public final boolean isLive;
    public final UiPlayerAdBreaksInfo quality;
    public final ScrollHolder theme;
    public final Function1 onSeek;
    public final Function1 onPlay;
    public final PlayerAction controlsMode;
    public final PlayerIntent alignment;
    public final long delayMs;
    public final Function1 onClose;
    public final ButtonFactory progress;
    public final Function1 onDown;
    public final Function1 onUp;
    public final boolean visible;
    public final Function0 onTap;
    public final Function1 onMore;
    public final o0.p_2 state;
    public final boolean muted;
    /**
     * These three ints come from the constructor's last three parameters and are used only to
     * build the trailing arguments in invoke.
     */
    public final int width;
    public final int height;
    public final int padding;

    public PlayerControlsLambda(String str, ControlsOverlayShowType controlsOverlayShowType, boolean z, boolean z2, long j, long j2, J9.k_2 markers, boolean z3, UiPlayerAdBreaksInfo uiPlayerAdBreaksInfo, ScrollHolder scrollHolder, Function1 function1, Function1 function12, PlayerAction playerAction, PlayerIntent playerIntent, long j3, Function1 function13, ButtonFactory buttonFactory, Function1 function14, Function1 function15, boolean z4, Function0 function0, Function1 function16, o0.p_2 modifier, boolean z5, int i, int i2, int i3) {
        this.title = str;
        this.config = controlsOverlayShowType;
        this.showLeft = z;
        this.showRight = z2;
        this.durationMs = j;
        this.positionMs = j2;
        this.markers = markers;
        this.isLive = z3;
        this.quality = uiPlayerAdBreaksInfo;
        this.theme = scrollHolder;
        this.onSeek = function1;
        this.onPlay = function12;
        this.controlsMode = playerAction;
        this.alignment = playerIntent;
        this.delayMs = j3;
        this.onClose = function13;
        this.progress = buttonFactory;
        this.onDown = function14;
        this.onUp = function15;
        this.visible = z4;
        this.onTap = function0;
        this.onMore = function16;
        this.state = modifier;
        this.muted = z5;
        this.width = i;
        this.height = i2;
        this.padding = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument casts run first, so a wrong argument type throws before anything is
        // rendered.
        c0.n composer = (c0.n) obj;
        ((Integer) obj2).intValue();
        // Only width has its lowest bit forced on, so width 8 is passed as 9 and 9 stays 9, while
        // height and padding go through c0.b_2.B unchanged; a height of 2 stays 2.
        TimeBarKt.renderTimeBarContent(this.title, this.config, this.showLeft, this.showRight, this.durationMs, this.positionMs, this.markers, this.isLive, this.quality, this.theme, this.onSeek, this.onPlay, this.controlsMode, this.alignment, this.delayMs, this.onClose, this.progress, this.onDown, this.onUp, this.visible, this.onTap, this.onMore, this.state, this.muted, composer, c0.b_2.B(this.width | 1), c0.b_2.B(this.height), c0.b_2.B(this.padding));
        return Unit.INSTANCE;
    }
}
