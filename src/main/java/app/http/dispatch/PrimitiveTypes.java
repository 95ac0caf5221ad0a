/*
 * Abstract base that exposes one shared PrimitiveType for each of the eight JVM primitive kinds,
 * from boolean to double. It also fixes toString for every subclass to the text
 * AnimatedProgressView.describe returns.
 */
package app.http.dispatch;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public abstract class PrimitiveTypes {

    /**
     * The base class creates instances of its own subclass, so these run in declaration order when
     * PrimitiveTypes is initialized.
     */
    public static final PrimitiveType booleanType = new PrimitiveType(JvmPrimitiveType.BOOLEAN);

    public static final PrimitiveType charType = new PrimitiveType(JvmPrimitiveType.CHAR);

    public static final PrimitiveType byteType = new PrimitiveType(JvmPrimitiveType.BYTE);

    public static final PrimitiveType shortType = new PrimitiveType(JvmPrimitiveType.SHORT);

    public static final PrimitiveType intType = new PrimitiveType(JvmPrimitiveType.INT);

    public static final PrimitiveType floatType = new PrimitiveType(JvmPrimitiveType.FLOAT);

    public static final PrimitiveType longType = new PrimitiveType(JvmPrimitiveType.LONG);

    public static final PrimitiveType doubleType = new PrimitiveType(JvmPrimitiveType.DOUBLE);

    @Override
    public final String toString() {
        return AnimatedProgressView.describe(this);
    }
}
