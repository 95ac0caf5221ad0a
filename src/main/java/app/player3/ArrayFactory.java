/*
 * Supplies, on each invoke, a new empty array sized to the number of held flows, typed as Entry
 * for every kind other than 0 or 1 and as Object for those two.
 */
package app.player3;

import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function0;
import model.Entry;

public final class ArrayFactory implements Function0 {
    public final int kind;
    public final Flow[] items;

    public ArrayFactory(Flow[] flows, int kind) {
        this.kind = kind;
        this.items = flows;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new Object[this.items.length];
            case 1:
                return new Object[this.items.length];
            // Any kind besides 0 and 1, for example 2 or -1, falls through to here.
            default:
                return new Entry[this.items.length];
        }
    }
}
