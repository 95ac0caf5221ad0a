/*
 * Singleton for a past program, made once with the value 7 passed to UiSupport. Equality is by
 * type, hashCode is a fixed constant, and toString returns Past.
 */
package app.player3;

import app.ui.support.UiSupport;

public final class PastProgram extends UiSupport {

    public static final PastProgram INSTANCE = new PastProgram(7);

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PastProgram;
    }

    public final int hashCode() {
        return -514656005;
    }

    public final String toString() {
        return "Past";
    }

    public PastProgram(int value) {
        super(value);
    }
}
