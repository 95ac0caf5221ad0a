/*
 * An event that carries a string resource for an error message, with value equality and hashing
 * based on that message.
 */
package app.home2;

import app.ui.model.StrResource;

public final class ErrorState extends VodProviderEvent {
    public final StrResource message;

    public ErrorState(StrResource message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ErrorState) {
            // The message must be non-null, because equals is called on it directly.
            return this.message.equals(((ErrorState) obj).message);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the message hash times 31 with the hash of a constant false, so equal messages
        // always give equal hashes.
        return Boolean.hashCode(false) + (this.message.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Error(message=" + this.message + ", close=false)";
    }
}
