/*
 * Pairs a Function0 with a c0.U_2 holder and, depending on kind, updates the holder's value and in
 * most cases runs the action.
 */
package app.player.compose;

import app.player.ComposeCallback;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StateActionLambda implements Function0 {
    public final int kind;
    public final Function0 action;
    public final c0.U_2 state;

    public StateActionLambda(Function0 function0, c0.U_2 mutableState, int i) {
        this.kind = i;
        this.action = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The value is updated before the action runs, so an action that reads it sees the
                // flipped value; a null value throws when it is unboxed.
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(null);
                this.action.invoke();
                return Unit.INSTANCE;
            // Kind 2 is the only case that does not run the action; the action is handed to
            // ComposeCallback together with the holder instead.
            case 2:
                // stores a composable lambda wrapping the action and this state
                this.state.setValue(new k0.b_2(45942795, new ComposeCallback(16, this.action, this.state), true));
                return Unit.INSTANCE;
            case 3:
            default:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
