/*
 * Stateless Direction singleton: any PreviousAction is equal to it, its hashCode is constant, and
 * toString returns Previous.
 */
package app.player3;

import app.navigation.Direction;

public final class PreviousAction extends Direction {

    public static final PreviousAction INSTANCE = new PreviousAction();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof PreviousAction;
    }

    public final int hashCode() {
        return 1409622265;
    }

    public final String toString() {
        return "Previous";
    }
}
