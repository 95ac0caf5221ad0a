/*
 * A marker type for leaf values, adding nothing to ValueBase.
 */
package app.values;

public interface NumericLeaf extends ValueBase {
}
