/*
 * Value type with two shared constants, both built with id 23.
 */
package app.metadata;

public final class ValueType extends AbstractValueType {

    public ValueType(int objectId) {
        super(objectId);
    }

    /**
     * Only identity separates these from each other.
     */
    public static final ValueType DEFAULT_VALUE = new ValueType(23);
    public static final ValueType ALT_VALUE = new ValueType(23);
}
