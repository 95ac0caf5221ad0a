/*
 * Player event carrying the channel number to go back to. Two events are equal exactly when their
 * numbers match.
 */
package app.dispatch3;

import app.events.PlayerEvent;

public final class ZapToPreviousChannel extends PlayerEvent {

    public final int channelNumber;

    public ZapToPreviousChannel(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    /**
     * Only `channelNumber` takes part, so events built from the same number are interchangeable as
     * map keys or in comparisons.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ZapToPreviousChannel) {
            return this.channelNumber == ((ZapToPreviousChannel) obj).channelNumber;
        }
        return false;
    }

    public final int hashCode() {
        // Consistent with `equals`, since it hashes only the channel number.
        return Integer.hashCode(this.channelNumber);
    }

    public final String toString() {
        return new StringBuilder("ZapToPreviousChannel(channelNumber=").append(this.channelNumber).append(")").toString();
    }
}
