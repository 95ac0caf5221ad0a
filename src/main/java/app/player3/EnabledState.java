/*
 * Stateless ControlState singleton for the enabled case: it equals any EnabledState, has a fixed
 * hashCode, and its toString returns Enabled.
 */
package app.player3;

public final class EnabledState extends ControlState {

    public static final EnabledState INSTANCE = new EnabledState();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof EnabledState;
    }

    public final int hashCode() {
        return 1587750214;
    }

    public final String toString() {
        return "Enabled";
    }
}
