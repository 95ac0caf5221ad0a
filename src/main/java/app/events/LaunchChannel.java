/*
 * Value event asking to start a channel by number, with an offset in milliseconds from the live
 * position. equals, hashCode and toString all use both fields.
 */
package app.events;

public final class LaunchChannel extends ProgramEvent {
    public final int channelNumber;
    public final long seekOffsetFromLiveMs;

    public LaunchChannel(int channelNumber, long seekOffsetFromLiveMs) {
        this.channelNumber = channelNumber;
        this.seekOffsetFromLiveMs = seekOffsetFromLiveMs;
    }

    /**
     * Sets the offset to 0, so LaunchChannel(5) equals LaunchChannel(5, 0L).
     */
    public LaunchChannel(int channelNumber) {
        this(channelNumber, 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof LaunchChannel) {
            LaunchChannel other = (LaunchChannel) obj;
            if (this.channelNumber != other.channelNumber) {
                return false;
            }
            return this.seekOffsetFromLiveMs == other.seekOffsetFromLiveMs;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.channelNumber);

        // Hash is the channel's hash times 31 plus the offset's hash. For channel 2 and offset 0
        // this gives 2 * 31 + 0 = 62.
        return result * 31 + Long.hashCode(this.seekOffsetFromLiveMs);
    }

    @Override
    public final String toString() {
        return "LaunchChannel(channelNumber=" + this.channelNumber + ", seekOffsetFromLiveMs=" + this.seekOffsetFromLiveMs + ")";
    }
}
