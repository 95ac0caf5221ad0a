package app.player3;

import java.util.List;

import capability.Capabilities;

/**
 * Value wrapper around a list of ranges. Equality and hash code depend only on the list contents,
 * so wrappers of equal lists are interchangeable.
 */
public final class SkippableRanges extends Capabilities {
    public final Object ranges;

    public SkippableRanges(List ranges) {
        super((Object) ranges, (int) 3);
        this.ranges = ranges;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SkippableRanges) {
                SkippableRanges skippableRanges = (SkippableRanges) obj;
                if (this.ranges.equals(skippableRanges.ranges)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.ranges.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Skippable(ranges=" + this.ranges + ")";
    }
}
