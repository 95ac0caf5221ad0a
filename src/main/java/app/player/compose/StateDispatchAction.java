/*
 * A no-argument function that passes its captured UiMarker to a Function1 callback; every kind
 * takes the same branch, so the marker is sent unchanged on each call.
 */
package app.player.compose;

import app.player3.UiMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StateDispatchAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final UiMarker state;

    public StateDispatchAction(Function1 callback, UiMarker uiMarker, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = uiMarker;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            default:
                this.callback.invoke(this.state);
                return Unit.INSTANCE;
        }
    }
}
