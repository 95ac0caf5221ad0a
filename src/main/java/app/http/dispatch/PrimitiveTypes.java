package app.http.dispatch;

/**
 * Base type with one shared constant for each of the eight Java primitive kinds.
 */
public abstract class PrimitiveTypes {

    public static final PrimitiveType booleanType = new PrimitiveType(za.d_2.BOOLEAN);

    public static final PrimitiveType charType = new PrimitiveType(za.d_2.CHAR);

    public static final PrimitiveType byteType = new PrimitiveType(za.d_2.BYTE);

    public static final PrimitiveType shortType = new PrimitiveType(za.d_2.SHORT);

    public static final PrimitiveType intType = new PrimitiveType(za.d_2.INT);

    public static final PrimitiveType floatType = new PrimitiveType(za.d_2.FLOAT);

    public static final PrimitiveType longType = new PrimitiveType(za.d_2.LONG);

    public static final PrimitiveType doubleType = new PrimitiveType(za.d_2.DOUBLE);

    /**
     * Final, so every subclass prints through AnimatedProgressView.describe.
     */
    @Override
    public final String toString() {
        return AnimatedProgressView.describe(this);
    }
}
