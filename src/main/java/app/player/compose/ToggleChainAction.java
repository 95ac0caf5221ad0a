/*
 * Acts on two c0.U_2 holders by kind: kinds 0 and 1 both set the first to TRUE and clear the
 * second to null, while any other kind flips the second only while the first is false.
 */
package app.player.compose;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToggleChainAction implements Function0 {
    public final int kind;
    public final c0.U_2 firstState;
    public final c0.U_2 secondState;

    public ToggleChainAction(c0.U_2 mutableState, c0.U_2 mutableState2, int i) {
        this.kind = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.firstState.setValue(Boolean.TRUE);
                this.secondState.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.firstState.setValue(Boolean.TRUE);
                this.secondState.setValue(null);
                return Unit.INSTANCE;
            default:
                // Setting the first to TRUE after the flip makes the toggle one-shot: with first
                // false and second true, one call leaves second false and first true, and the next
                // call changes nothing.
                if (!((Boolean) this.firstState.getValue()).booleanValue()) {
                    this.secondState.setValue(Boolean.valueOf(!((Boolean) this.secondState.getValue()).booleanValue()));
                    this.firstState.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
