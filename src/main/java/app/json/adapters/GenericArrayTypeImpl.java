/*
 * Represents an array type whose elements have a generic type; the component is canonicalized once
 * in the constructor, and hashing and printing both work from that stored value, while equals
 * hands any GenericArrayType to P_2.c.
 */
package app.json.adapters;

import L8.P_2;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        this.componentType = AnnotationUtil.canonicalize(componentType);
    }

    @Override public boolean equals(Object o) {
        return o instanceof GenericArrayType
                && P_2.c(this, (GenericArrayType) o);
    }

    @Override public Type getGenericComponentType() {
        return componentType;
    }

    @Override public int hashCode() {
        return componentType.hashCode();
    }

    @Override public String toString() {
        return AnnotationUtil.typeToString(componentType) + "[]";
    }
}
