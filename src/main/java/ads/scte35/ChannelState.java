/*
 * Immutable value holding one millisecond time before which a channel should not be retried; two
 * instances are equal, and hash alike, exactly when their times match.
 */
package ads.scte35;

public final class ChannelState {
    public final long dontRetryBeforeTimeMs;

    public ChannelState(long dontRetryBeforeTimeMs) {
        this.dontRetryBeforeTimeMs = dontRetryBeforeTimeMs;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ChannelState) && this.dontRetryBeforeTimeMs == ((ChannelState) obj).dontRetryBeforeTimeMs);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.dontRetryBeforeTimeMs);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChannelState(dontRetryBeforeTimeMs=");
        // A value of 1500 renders as ChannelState(dontRetryBeforeTimeMs=1500).
        return sb.append(this.dontRetryBeforeTimeMs).append(")").toString();
    }
}
