/*
 * Represents a failed purchase outcome that carries a StrResource message. Two OnError objects are
 * equal and hash alike exactly when their messages are equal.
 */
package app.inapppurchase;

import app.ui.model.StrResource;

public final class OnError extends PurchaseResult {
    public final StrResource message;

    public OnError(StrResource strResource) {
        this.message = strResource;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof OnError) && this.message.equals(((OnError) obj).message));
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "OnError(message=" + this.message + ")";
    }
}
