/*
 * A PlayerLaunchAction carrying a string resource id for a message, compared and hashed by that id
 * alone, so two instances with the same id are equal.
 */
package app.player4;

public final class InvalidState extends PlayerLaunchAction {
    public final int messageResId;

    public InvalidState(int messageResId) {
        this.messageResId = messageResId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        InvalidState other = obj instanceof InvalidState ? (InvalidState) obj : null;
        return other != null && this.messageResId == other.messageResId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.messageResId);
    }

    public final String toString() {
        return "Invalid(message=" + this.messageResId + ')';
    }
}
