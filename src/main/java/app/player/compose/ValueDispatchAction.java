package app.player.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import ui.overlay.ControlsOverlayShowType.Full;

/**
 * Calls the callback with a fixed value chosen by kind: 0 sends -1 as an Integer, 1 sends null, 2
 * sends Full.INSTANCE, 3 sends TRUE, and any other kind sends FALSE.
 */
public final class ValueDispatchAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public ValueDispatchAction(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(-1);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(null);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(Full.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
