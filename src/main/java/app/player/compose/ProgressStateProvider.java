/*
 * Derives a value from a Compose State each time it is called. Kind 0 turns a list into a
 * same-length list of ButtonState(true, false). Any other kind returns one minus the state's
 * number.
 */
package app.player.compose;

import androidx.compose.runtime.State;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import app.badge.ButtonSpecs;
import app.badge.ButtonState;

import java.util.ArrayList;
import java.util.List;

public final class ProgressStateProvider implements Function0 {
    public final int kind;
    public final State state;

    public ProgressStateProvider(State composeState, int kind) {
        this.kind = kind;
        this.state = composeState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                List list = (List) this.state.getValue();
                // collectionSizeOrDefault uses the list's size as the initial capacity, or 10 if
                // the value is not a Collection. An empty list yields an empty result.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (ButtonSpecs buttonSpecs : (Iterable<ButtonSpecs>) list) {
                    // Each entry gets the same ButtonState(true, false); the ButtonSpecs contents
                    // are not read.
                    arrayList.add(new ButtonState(true, false));
                }
                return arrayList;
            case 1:
                // Example: a state value of 0.25 gives 0.75. A value above 1 gives a negative
                // result, since nothing clamps it.
                return Float.valueOf(1.0f - ((Number) this.state.getValue()).floatValue());
            default:
                return Float.valueOf(1.0f - ((Number) this.state.getValue()).floatValue());
        }
    }
}
