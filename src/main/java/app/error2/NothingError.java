/*
 * Stateless player action shared through INSTANCE and equal to any other instance by type; its
 * text is "Nothing", not the class name.
 */
package app.error2;

import app.player3.PlayerAction;

public final class NothingError implements PlayerAction {
    public static final NothingError INSTANCE = new NothingError();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NothingError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1843382214;
    }

    @Override
    public final String toString() {
        return "Nothing";
    }
}
