/*
 * An immutable pair of int positions, one in the full channel list and one in the filtered list,
 * with value equality over both.
 */
package app.channels2;

public final class ChannelPositions {
    public final int channelPosition;
    public final int filteredChannelPosition;

    public ChannelPositions(int channelPosition, int filteredChannelPosition) {
        this.channelPosition = channelPosition;
        this.filteredChannelPosition = filteredChannelPosition;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelPositions)) {
            return false;
        }
        ChannelPositions channelPositions = (ChannelPositions) other;
        return this.channelPosition == channelPositions.channelPosition && this.filteredChannelPosition == channelPositions.filteredChannelPosition;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so (2, 3) hashes to 31 * 2 + 3 = 65; a pair
        // such as (0, 65) shares that hash but equals still tells the two apart.
        return Integer.hashCode(this.filteredChannelPosition) + (Integer.hashCode(this.channelPosition) * 31);
    }

    @Override
    public final String toString() {
        return "ChannelPositions(channelPosition=" + this.channelPosition + ", filteredChannelPosition=" + this.filteredChannelPosition + ")";
    }
}
