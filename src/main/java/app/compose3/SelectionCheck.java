/*
 * Answers, each time it is invoked, whether index differs from current.k() and enabled is true;
 * with index 2 and k() returning 2, the answer is false.
 */
package app.compose3;

import c0.Z_2;

import kotlin.jvm.functions.Function0;

public final class SelectionCheck implements Function0 {
    public final int index;
    public final boolean enabled;
    public final Z_2 current;

    public SelectionCheck(int index, boolean enabled, Z_2 current) {
        this.index = index;
        this.enabled = enabled;
        this.current = current;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(this.index != this.current.k() && this.enabled);
    }
}
