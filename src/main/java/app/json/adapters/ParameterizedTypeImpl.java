/*
 * Builds a generic type such as List<String> from an owner, a raw type and type arguments,
 * checking the owner against the raw class's enclosing class and canonicalizing each part in the
 * constructor. The arguments are kept in a private copy, and getActualTypeArguments hands out
 * another copy, so callers never change the stored array. Equality is left to P_2.c for any
 * ParameterizedType, and hashCode mixes arguments, raw type and owner.
 */
package app.json.adapters;

import L8.P_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        // The owner check applies only to a Class raw type: an owner is required exactly when that
        // class has an enclosing class, and P_2.e(owner) must then be that same class.
        if (rawType instanceof Class<?>) {
            Class<?> enclosingClass = ((Class<?>) rawType).getEnclosingClass();
            if (ownerType != null) {
                if (enclosingClass == null || P_2.e(ownerType) != enclosingClass) {
                    throw new IllegalArgumentException("unexpected owner type for " + rawType + ": " + ownerType);
                }
            } else if (enclosingClass != null) {
                throw new IllegalArgumentException("unexpected owner type for " + rawType + ": null");
            }
        }

        this.ownerType = ownerType == null ? null : AnnotationUtil.canonicalize(ownerType);
        this.rawType = AnnotationUtil.canonicalize(rawType);
        this.typeArguments = typeArguments.clone();
        // Each argument must be non-null and not primitive; a failing argument throws before any
        // later argument is checked or stored.
        for (int t = 0; t < this.typeArguments.length; t++) {
            Objects.requireNonNull(this.typeArguments[t]);
            AnnotationUtil.checkNotPrimitive(this.typeArguments[t]);
            this.typeArguments[t] = AnnotationUtil.canonicalize(this.typeArguments[t]);
        }
    }

    @Override public boolean equals(Object other) {
        return other instanceof ParameterizedType
                && P_2.c(this, (ParameterizedType) other);
    }

    @Override public Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override public Type getOwnerType() {
        return ownerType;
    }

    @Override public Type getRawType() {
        return rawType;
    }

    @Override public int hashCode() {
        // A null owner adds 0, so it leaves the hash of the arguments and raw type unchanged.
        return Arrays.hashCode(typeArguments)
                ^ rawType.hashCode()
                ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override public String toString() {
        // Sizes the builder at 30 characters per part; with two arguments it starts at 90.
        StringBuilder stringBuilder = new StringBuilder(30 * (typeArguments.length + 1));
        stringBuilder.append(AnnotationUtil.typeToString(rawType));

        if (typeArguments.length == 0) {
            return stringBuilder.toString();
        }

        stringBuilder.append("<").append(AnnotationUtil.typeToString(typeArguments[0]));
        for (int i = 1; i < typeArguments.length; i++) {
            stringBuilder.append(", ").append(AnnotationUtil.typeToString(typeArguments[i]));
        }
        return stringBuilder.append(">").toString();
    }
}
