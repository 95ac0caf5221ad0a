/*
 * A base value type that is Comparable and Serializable, ordered by the shared default item
 * comparator.
 */
package app.values;

import series.BoundedSegment;
import series.ItemComparator;

import java.io.Serializable;
import java.math.BigInteger;

public interface ValueBase extends Comparable, Serializable {
    default boolean isSmallInteger() {
        // Every implementer is assumed to be a BoundedSegment; any other class throws
        // ClassCastException here.
        BoundedSegment small = (BoundedSegment) this;
        if (small.isBounded()) {
            int intValue = small.getBound();
            // The result is true only when the segment is bounded and its bound equals maxBound.
            // An unbounded segment always gives false.
            return small.maxBound == intValue;
        }
        return false;
    }

    int getLength();

    boolean isExact();

    @Override
    default int compareTo(Object o) {
        // Any argument that is not a ValueBase throws ClassCastException before the comparator is
        // reached.
        return ItemComparator.DEFAULT_COMPARATOR.compare(this, (ValueBase) o);
    }

    int getScale();

    BigInteger getValue();

    BigInteger getAbsValue();
}
