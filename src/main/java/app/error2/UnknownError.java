/*
 * Error marker that carries an integer reason code. Two instances are equal exactly when their
 * reasons match, and both the hash and the text come from that code; for example, reason 5 prints
 * Unknown(reason=5).
 */
package app.error2;


public final class UnknownError implements ErrorMarker {
    public final int reason;

    public UnknownError(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnknownError)) {
            return false;
        }
        UnknownError that = (UnknownError) other;
        return this.reason == that.reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Unknown(reason=").append(this.reason).append(")").toString();
    }
}
