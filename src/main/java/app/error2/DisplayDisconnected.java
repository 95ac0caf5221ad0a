/*
 * Stateless player action shared through INSTANCE; any two DisplayDisconnected objects compare
 * equal, because equals checks only the type, and they share one fixed hash.
 */
package app.error2;

import app.player3.PlayerAction;

public final class DisplayDisconnected implements PlayerAction {
    public static final DisplayDisconnected INSTANCE = new DisplayDisconnected();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayDisconnected)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1057496330;
    }

    @Override
    public final String toString() {
        return "DisplayDisconnected";
    }
}
