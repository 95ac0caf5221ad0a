/*
 * Reads or writes one MutableState, with kind choosing the action. Some kinds read the state: the
 * show type, whether it is not a Hidden, a resource id from the live edge position, a focus state
 * or a spacing holder. Other kinds write it by toggling or setting true or false, and kind 3 runs
 * the launch-next-content click. The state must hold the type that its kind casts to, or the call
 * throws.
 */
package app.player.compose;

import app.home2.HomeState;
import app.player3.PastProgram;
import app.player3.FutureProgram;
import app.player3.UiPlayerControlsInfo;
import app.player3.UiPlayerTimeInfo;
import app.ui.model.FocusState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import units.FocusRequesterHolder;
import kotlin.Unit;
import ui.overlay.ControlsOverlayShowType.Hidden;
import ui.overlay.ControlsOverlayShowType;

public final class PanelStateGetter implements Function0 {
    public final int kind;
    public final MutableState state;

    public PanelStateGetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kinds 0 and 4 are identical reads of the show type.
                return (ControlsOverlayShowType) state.getValue();
            case 1: {
                MutableState holder = state;
                // Toggles the state, so false becomes true and true becomes false. A null value
                // throws on unboxing.
                holder.setValue(!(Boolean) holder.getValue());
                return Unit.INSTANCE;
            }
            case 2:
                // True for every show type except a Hidden.
                return !((ControlsOverlayShowType) state.getValue() instanceof Hidden);
            case 3: {
                ((UiPlayerControlsInfo) state.getValue()).getLaunchNextContent().getOnClick().invoke();
                return Unit.INSTANCE;
            }
            case 4:
                return (ControlsOverlayShowType) state.getValue();
            case 5:
                // drawable resource ids
                return ((UiPlayerTimeInfo) state.getValue()).liveEdgePosition.equals(PastProgram.INSTANCE)
                        ? 2131231131
                        : 2131231130;
            case 6:
                // Checks FutureProgram, where kind 5 checks PastProgram.
                return ((UiPlayerTimeInfo) state.getValue()).liveEdgePosition.equals(FutureProgram.INSTANCE)
                        ? 2131231128
                        : 2131231129;
            // Unlike kinds 11 and 12, this kind returns the Boolean it wrote rather than Unit.
            case 7: {
                Boolean value = Boolean.TRUE;
                state.setValue(value);
                return value;
            }
            case 8:
                // The only branch that writes false.
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9: {
                // true gives 4 and false gives 2, widened to float.
                float spacing = ((Boolean) state.getValue()).booleanValue() ? 4 : 2;
                return new FocusRequesterHolder(spacing);
            }
            case 10:
                // true maps to FOCUSED and false to UNFOCUSED.
                return ((Boolean) state.getValue()).booleanValue() ? FocusState.FOCUSED : FocusState.UNFOCUSED;
            case 11: {
                Boolean value = Boolean.TRUE;
                state.setValue(value);
                return Unit.INSTANCE;
            }
            case 12: {
                Boolean value = Boolean.TRUE;
                state.setValue(value);
                return Unit.INSTANCE;
            }
            case 13:
                return ((HomeState) state.getValue()).value;
            // Kinds above 13 and any negative kind set true, just like kinds 11 and 12.
            default:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
