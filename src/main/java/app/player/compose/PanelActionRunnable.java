/*
 * Click handler that first hands its overlay type to the callback and then runs one control's
 * onClick from the current UiPlayerControlsInfo in state. Kind 0 uses the replay control; any
 * other kind uses the play/pause control.
 */
package app.player.compose;

import androidx.compose.runtime.MutableState;
import app.player3.UiPlayerControlsInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ui.overlay.ControlsOverlayShowType;

public final class PanelActionRunnable implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final ControlsOverlayShowType item;
    public final MutableState state;

    public PanelActionRunnable(Function1 callback, ControlsOverlayShowType controlsOverlayShowType, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = controlsOverlayShowType;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The callback runs first, so its work on the overlay type is done before onClick
                // fires. state is then read at click time, so onClick comes from the latest
                // controls info rather than the info present when this object was built.
                this.callback.invoke(this.item);
                ((UiPlayerControlsInfo) this.state.getValue()).getReplayControlInfo().getOnClick().invoke();
                return Unit.INSTANCE;
            default:
                // Same order as kind 0, but with the play/pause control.
                this.callback.invoke(this.item);
                ((UiPlayerControlsInfo) this.state.getValue()).getPlayPauseControlInfo().getOnClick().invoke();
                return Unit.INSTANCE;
        }
    }
}
