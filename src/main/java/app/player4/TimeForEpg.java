/*
 * An immutable pair of a time in milliseconds and an initial-zapping flag, equal only when both
 * fields match.
 */
package app.player4;

public final class TimeForEpg {
    public final long timeMs;
    /**
     * EpgStateCombiner builds an info box only when this is true.
     */
    public final boolean isInitialZapping;

    public TimeForEpg(long timeMs, boolean isInitialZapping) {
        this.timeMs = timeMs;
        this.isInitialZapping = isInitialZapping;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        TimeForEpg other = obj instanceof TimeForEpg ? (TimeForEpg) obj : null;
        return other != null && this.timeMs == other.timeMs && this.isInitialZapping == other.isInitialZapping;
    }

    public final int hashCode() {
        // Example: timeMs 1 with true gives 31 * 1 + 1231 = 1262.
        return Boolean.hashCode(this.isInitialZapping) + (Long.hashCode(this.timeMs) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TimeForEpg(timeMs=");
        sb.append(this.timeMs);
        sb.append(", isInitialZapping=");
        return sb.append(this.isInitialZapping).append(')').toString();
    }
}
