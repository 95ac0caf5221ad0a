/*
 * AdBreakRanges variant wrapping an ArrayList of ranges labelled unskippable; two instances are
 * equal when their lists are equal element by element, and the list's hash code is reused.
 */
package app.player3;

import java.util.ArrayList;

import app.adbreaks.AdBreakRanges;

public final class UnskippableRanges extends AdBreakRanges {
    /**
     * Held by reference, so later changes to the list change equality and hash code.
     */
    public final ArrayList ranges;

    public UnskippableRanges(ArrayList ranges) {
        this.ranges = ranges;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UnskippableRanges) {
                UnskippableRanges unskippableRanges = (UnskippableRanges) obj;
                if (this.ranges.equals(unskippableRanges.ranges)) {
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
        return "Unskippable(ranges=" + this.ranges + ")";
    }
}
