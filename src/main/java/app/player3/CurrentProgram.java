/*
 * Singleton for the current program, built once with the value 7 passed to UiSupport. Equality is
 * by type alone, hashCode is a fixed constant, and toString returns CurrentProgram.
 */
package app.player3;

import app.ui.support.UiSupport;

public final class CurrentProgram extends UiSupport {

    public static final CurrentProgram INSTANCE = new CurrentProgram(7);

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof CurrentProgram;
    }

    public final int hashCode() {
        return -572009356;
    }

    public final String toString() {
        return "CurrentProgram";
    }

    public CurrentProgram(int value) {
        super(value);
    }
}
