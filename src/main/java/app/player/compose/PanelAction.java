/*
 * Builds a no-argument action chosen by kind. Kinds 0 to 5 first pass a Hidden to the callback,
 * carrying true only for kind 0. They then run one button action, read from the
 * UiPlayerControlsInfo in state at call time, so the latest controls info is used. Kind 6 forwards
 * the current String unchanged. Any other kind forwards the current ProgramItem only when it is
 * non-null.
 */
package app.player.compose;

import app.player3.UiPlayerControlsInfo;
import app.program.ProgramItem;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import ui.overlay.ControlsOverlayShowType.Hidden;

public final class PanelAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    /**
     * kind is not range-checked. Any value above 6, or below 0, behaves like 7.
     */
    public PanelAction(Function1 callback, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    /**
     * Always selects kind 7, the ProgramItem branch.
     */
    public PanelAction(MutableState state, Function1 callback) {
        this.kind = 7;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Hidden holder = new Hidden(true);
                // The callback gets the Hidden before the button action runs, so the two happen in
                // this fixed order.
                callback.invoke(holder);
                ((UiPlayerControlsInfo) state.getValue()).programInfoButton.action.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                Hidden holder = new Hidden(false);
                callback.invoke(holder);
                ((UiPlayerControlsInfo) state.getValue()).startOverButton.action.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                Hidden holder = new Hidden(false);
                callback.invoke(holder);
                ((UiPlayerControlsInfo) state.getValue()).previousButton.action.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                Hidden holder = new Hidden(false);
                callback.invoke(holder);
                ((UiPlayerControlsInfo) state.getValue()).nextButton.action.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                Hidden holder = new Hidden(false);
                callback.invoke(holder);
                ((UiPlayerControlsInfo) state.getValue()).audioButton.action.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                Hidden holder = new Hidden(false);
                callback.invoke(holder);
                ((UiPlayerControlsInfo) state.getValue()).subtitleButton.action.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                // Forwards the value as it is, null included, unlike the default branch.
                String value = (String) state.getValue();
                callback.invoke(value);
                return Unit.INSTANCE;
            }
            default: {
                ProgramItem value = (ProgramItem) state.getValue();
                // A null ProgramItem skips the callback, so the callback never receives null from
                // this branch.
                if (value != null) {
                    callback.invoke(value);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
