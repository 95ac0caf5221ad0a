/*
 * Stateless Direction singleton: any NextAction equals it, its hashCode is a constant, and
 * toString returns Next.
 */
package app.player3;

import app.navigation.Direction;

public final class NextAction extends Direction {

    public static final NextAction INSTANCE = new NextAction();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof NextAction;
    }

    public final int hashCode() {
        return 1362903541;
    }

    public final String toString() {
        return "Next";
    }
}
