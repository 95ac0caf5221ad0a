/*
 * A numeric value that also gives indexed access to leaf nodes and a kind set.
 */
package app.values;

import items.SeriesItem;
import series.KindSet;

public interface NumericCollection extends NumericValue, SeriesItem {
    NumericLeafNode getLeafAt(int index);

    KindSet getKindSet();

    NumericLeafNode getChild(int index);
}
