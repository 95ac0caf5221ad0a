/*
 * Supplies a Boolean on each call, recomputed from the state's current value and the list's
 * current contents at that moment.
 */
package app.badge2;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

import java.util.List;

/**
 * True when the state flag is set and the list has at least one entry.
 */
public final class NonEmptyListCheck implements Function0 {
    public final int variant;
    public final List list;
    public final MutableState state;

    public NonEmptyListCheck(List list, MutableState mutableState, int variant) {
        this.variant = variant;
        this.list = list;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Every variant gives true only when the state holds true and the list has at least one
        // entry. An empty list therefore gives false whatever the state holds.
        switch (this.variant) {
            case 0:
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue() && !this.list.isEmpty());
            default:
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue() && !this.list.isEmpty());
        }
    }
}
