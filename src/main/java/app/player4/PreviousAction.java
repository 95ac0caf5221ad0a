/*
 * A stateless ZapDirection with one shared INSTANCE. Any PreviousAction equals any other, and all
 * share one fixed hash code.
 */
package app.player4;

import app.zap.ZapDirection;

public final class PreviousAction implements ZapDirection {
    public static final PreviousAction INSTANCE = new PreviousAction();

    public final boolean equals(Object obj) {
        return this == obj || obj instanceof PreviousAction;
    }

    public final int hashCode() {
        return 1938636677;
    }

    public final String toString() {
        return "Previous";
    }
}
