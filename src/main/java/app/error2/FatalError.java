/*
 * Stateless player action shared through INSTANCE; equals checks only the type, so every
 * FatalError is equal, and hashCode returns one fixed value.
 */
package app.error2;

import app.player3.PlayerAction;

public final class FatalError implements PlayerAction {
    public static final FatalError INSTANCE = new FatalError();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FatalError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1510118441;
    }

    @Override
    public final String toString() {
        return "FatalError";
    }
}
