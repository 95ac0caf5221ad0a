/*
 * AdBreakRanges variant wrapping a list of ranges labelled skippable; equality and hash code come
 * from the wrapped list, and toString prints Skippable(ranges=...).
 */
package app.player3;

import java.util.List;

import app.adbreaks.AdBreakRanges;

public final class SkippableRanges extends AdBreakRanges {
    /**
     * Declared as Object although the constructor takes a List; a null list makes equals and
     * hashCode throw.
     */
    public final Object ranges;

    public SkippableRanges(List ranges) {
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
