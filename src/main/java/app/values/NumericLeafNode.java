/*
 * A marker type for leaf nodes, adding nothing to NumericLeaf.
 */
package app.values;

public interface NumericLeafNode extends NumericLeaf {
}
