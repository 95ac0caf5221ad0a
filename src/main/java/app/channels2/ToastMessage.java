/*
 * A channel event that carries a string-resource message, with equality and hash taken from that
 * message alone.
 */
package app.channels2;

import app.ui.model.StrResource;

public final class ToastMessage extends ChannelEvent {
    public final StrResource message;

    public ToastMessage(StrResource message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ToastMessage) {
                // Two toasts with equal messages are equal even when they are distinct objects.
                if (this.message.equals(((ToastMessage) other).message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on the message, so the message must be non-null for hashing to work.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "ToastMessage(message=" + this.message + ")";
    }
}
