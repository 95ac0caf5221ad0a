/*
 * Primitive type with four shared constants.
 */
package app.metadata;

public final class ByteType extends AbstractPrimitiveType {
    public ByteType(int objectId) {
        super(objectId);
    }

    /**
     * All four constants use id 23, so only object identity tells them apart.
     */
    public static final ByteType FIRST = new ByteType(23);
    public static final ByteType SECOND = new ByteType(23);
    public static final ByteType THIRD =  new ByteType(23);
    public static final ByteType FOURTH = new ByteType(23);

}
