/*
 * Captures one UiMarker with two Function1 callbacks, a Function0 and an o0.p_2 value, and passes
 * them to PlayerControlsKt.MarkerItem when called with a composer.
 */
package app.player.compose;

import app.player3.UiMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PlayerEventLambda implements Function2 {
    public final int kind;
    public final UiMarker item;
    public final Function1 onSelect;
    public final Function1 onLongPress;
    public final Function0 action;
    public final o0.p_2 state;
    public final int index;

    /**
     * The int i becomes index and i2 becomes kind, and since both are int, swapping them at a call
     * site still compiles.
     */
    public PlayerEventLambda(UiMarker uiMarker, Function1 function1, Function1 function12, Function0 function0, o0.p_2 modifier, int i, int i2) {
        this.kind = i2;
        this.item = uiMarker;
        this.onSelect = function1;
        this.onLongPress = function12;
        this.action = function0;
        this.state = modifier;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every kind reaches the same branch, so kind has no effect on what is drawn.
        switch (this.kind) {
            case 0:
            default:
                c0.n composer = (c0.n) obj;
                ((Integer) obj2).intValue();
                // index has its lowest bit set first, so 2 becomes 3 and 3 stays 3.
                PlayerControlsKt.MarkerItem(this.item, this.onSelect, this.onLongPress, this.action, this.state, composer, c0.b_2.B(this.index | 1));
                return Unit.INSTANCE;
        }
    }
}
