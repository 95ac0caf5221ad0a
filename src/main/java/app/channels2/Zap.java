/*
 * A channel event that carries a channel number, with equality and hash taken from that number
 * alone.
 */
package app.channels2;



public final class Zap extends ChannelEvent {
    public final int channelNumber;

    public Zap(int i) {
        this.channelNumber = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Zap) {
                if (this.channelNumber == ((Zap) other).channelNumber) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the number itself, so Zap(12) hashes to 12, and equal numbers give equal
        // hashes as equals requires.
        return this.channelNumber;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Zap(channelNumber=").append(this.channelNumber).append(")").toString();
    }
}
