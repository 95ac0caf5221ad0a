/*
 * PrimitiveTypes subclass carrying one JvmPrimitiveType, fixed at construction and exposed as
 * primitive.
 */
package app.http.dispatch;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public final class PrimitiveType extends PrimitiveTypes {
    public final JvmPrimitiveType primitive;

    public PrimitiveType(JvmPrimitiveType kind) {
        this.primitive = kind;
    }
}
