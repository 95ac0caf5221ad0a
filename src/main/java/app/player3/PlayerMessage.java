/*
 * Immutable value holding a player message: its id, its Str text and the channel number it belongs
 * to. Equality compares all three fields, and toString labels the value UiPlayerMessage.
 */
package app.player3;

import app.ui.model.Str;

public final class PlayerMessage {
    public final int channelNumber;
    public final Str message;
    public final String messageId;

    public PlayerMessage(String messageId, Str message, int channelNumber) {
        this.messageId = messageId;
        this.message = message;
        this.channelNumber = channelNumber;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PlayerMessage) {
                PlayerMessage playerMessage = (PlayerMessage) obj;
                // This object's messageId and message must be non-null, or these calls throw.
                if (this.messageId.equals(playerMessage.messageId) && this.message.equals(playerMessage.message) && this.channelNumber == playerMessage.channelNumber) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the fields 31-wise as (idHash * 31 + textHash) * 31 + channelNumber, so
        // swapping id and text changes the result; the text is hashed through getValue().
        return Integer.hashCode(this.channelNumber) + ((this.messageId.hashCode() * 31) + this.message.getValue().hashCode()) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("UiPlayerMessage(id=");
        sb.append(this.messageId);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", channelNumber=");
        return sb.append(this.channelNumber).append(')').toString();
    }
}
