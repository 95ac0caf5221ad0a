/*
 * Immutable TopBoxUiState2 variant holding only the allowZapping flag. Equality and hashCode
 * depend on that flag alone, so instances with the same flag are interchangeable as state values.
 * toString prints CydaZa(allowZapping=...).
 */
package app.player3;

public final class CydaZaState implements TopBoxUiState2 {

    public final boolean allowZapping;

    public CydaZaState(boolean allowZapping) {
        this.allowZapping = allowZapping;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CydaZaState)) {
            return false;
        }
        return this.allowZapping == ((CydaZaState) obj).allowZapping;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.allowZapping);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CydaZa(allowZapping=");
        return sb.append(this.allowZapping).append(')').toString();
    }
}
