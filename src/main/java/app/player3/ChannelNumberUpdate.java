/*
 * Immutable event carrying a channel number. Two instances are equal when their numbers match, the
 * hash is Integer.hashCode of the number, and toString prints, for example,
 * LiveChannelUpdateChannelNumber(channelNumber=5).
 */
package app.player3;

public final class ChannelNumberUpdate implements PipEvent {

    public final int channelNumber;

    public ChannelNumberUpdate(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelNumberUpdate)) {
            return false;
        }
        return this.channelNumber == ((ChannelNumberUpdate) obj).channelNumber;
    }

    public final int hashCode() {
        return Integer.hashCode(this.channelNumber);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LiveChannelUpdateChannelNumber(channelNumber=");
        return sb.append(this.channelNumber).append(')').toString();
    }
}
