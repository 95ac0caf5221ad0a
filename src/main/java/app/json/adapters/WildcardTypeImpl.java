/*
 * Models a wildcard with exactly one upper bound and at most one lower bound, reduced in the
 * constructor to two fields: a lower-bounded wildcard keeps Object as its upper bound, and an
 * upper-bounded one keeps lowerBound null. The bound arrays are rebuilt from these fields on each
 * call.
 */
package app.json.adapters;

import L8.P_2;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType {
    public final Type upperBound;
    public final Type lowerBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        if (lowerBounds.length > 1) {
            throw new IllegalArgumentException();
        }
        if (upperBounds.length != 1) {
            throw new IllegalArgumentException();
        }

        if (lowerBounds.length == 1) {
            Objects.requireNonNull(lowerBounds[0]);
            AnnotationUtil.checkNotPrimitive(lowerBounds[0]);
            // A lower bound is accepted only with Object as the upper bound, as in ? super
            // Integer; any other upper bound throws.
            if (upperBounds[0] != Object.class) {
                throw new IllegalArgumentException();
            }
            this.lowerBound = AnnotationUtil.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;

        } else {
            Objects.requireNonNull(upperBounds[0]);
            AnnotationUtil.checkNotPrimitive(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = AnnotationUtil.canonicalize(upperBounds[0]);
        }
    }

    @Override public boolean equals(Object other) {
        return other instanceof WildcardType
                && P_2.c(this, (WildcardType) other);
    }

    @Override public Type[] getLowerBounds() {
        return lowerBound != null ? new Type[] {lowerBound} : AnnotationUtil.EMPTY_TYPE_ARRAY;
    }

    @Override public Type[] getUpperBounds() {
        return new Type[] {upperBound};
    }

    @Override public int hashCode() {
        // this equals Arrays.hashCode(getLowerBounds()) ^ Arrays.hashCode(getUpperBounds());
        return (lowerBound != null ? 31 + lowerBound.hashCode() : 1) ^ (31 + upperBound.hashCode());
    }

    @Override public String toString() {
        if (lowerBound != null) {
            return "? super " + AnnotationUtil.typeToString(lowerBound);
        }
        // With no lower bound and Object as the upper bound the wildcard prints as a bare ?, while
        // an upper bound of Number prints as ? extends followed by its name.
        if (upperBound == Object.class) {
            return "?";
        }
        return "? extends " + AnnotationUtil.typeToString(upperBound);
    }
}
