/*
 * Holds one DisabledReason as a value. Two instances are equal when they hold the same reason
 * object, and the hash is that reason's own hash, so a null reason makes hashCode throw.
 */
package app.dispatch3;

import app.util.UiHelpers;

public final class DisabledState extends UiHelpers {
    public final DisabledReason reason;

    public DisabledState(DisabledReason reason) {
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DisabledState) && this.reason == ((DisabledState) obj).reason;
        }
        return true;
    }

    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        return "Disabled(reason=" + this.reason + ")";
    }
}
