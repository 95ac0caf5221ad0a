/*
 * A stateless ZapDirection with one shared INSTANCE. Any NextAction equals any other, and all
 * share one fixed hash code.
 */
package app.player4;

import app.zap.ZapDirection;

public final class NextAction implements ZapDirection {
    public static final NextAction INSTANCE = new NextAction();

    public final boolean equals(Object obj) {
        return this == obj || obj instanceof NextAction;
    }

    public final int hashCode() {
        return -1118730623;
    }

    public final String toString() {
        return "Next";
    }
}
