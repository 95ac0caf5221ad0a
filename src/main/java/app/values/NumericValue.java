/*
 * A numeric value with sign, finiteness and count queries, plus a default ordering by exactness
 * and count.
 */
package app.values;

import items.SeriesItem;

import java.math.BigInteger;

public interface NumericValue extends ValueBase, SeriesItem {
    boolean isFinite();

    boolean isInfinite();

    Integer getSign();

    /**
     * Inexact values rank below exact ones: inexact against exact gives -1, and two inexact values
     * give 0. Two exact values compare by getCount(), so counts 3 and 5 give a negative result.
     */
    default int compareValues(NumericValue other) {
        if (!this.isExact()) {
            if (other.isExact()) {
                return -1;
            }
            return 0;
        } else if (!other.isExact()) {
            return 1;
        } else {
            return this.getCount().compareTo(other.getCount());
        }
    }

    @Override
    int getScale();

    NumericLeaf getChild(int index);

    BigInteger getCount();

    boolean isPositive();
}
