/*
 * Singleton for a future program, created once with the value 7 passed to UiSupport. Any
 * FutureProgram is equal to it, its hashCode is constant, and toString returns Future.
 */
package app.player3;

import app.ui.support.UiSupport;

public final class FutureProgram extends UiSupport {

    public static final FutureProgram INSTANCE = new FutureProgram(7);

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof FutureProgram;
    }

    public final int hashCode() {
        return -930968468;
    }

    public final String toString() {
        return "Future";
    }

    public FutureProgram(int value) {
        super(value);
    }
}
