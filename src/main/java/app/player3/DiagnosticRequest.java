/*
 * Immutable PipEvent carrying an error code. Two requests are equal when their codes match,
 * hashCode is Integer.hashCode of the code, and toString yields DiagnosticRequested(errorCode=...)
 * with the raw number.
 */
package app.player3;

public final class DiagnosticRequest implements PipEvent {

    public final int errorCode;

    public DiagnosticRequest(int errorCode) {
        this.errorCode = errorCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiagnosticRequest)) {
            return false;
        }
        return this.errorCode == ((DiagnosticRequest) obj).errorCode;
    }

    public final int hashCode() {
        return Integer.hashCode(this.errorCode);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DiagnosticRequested(errorCode=");
        return sb.append(this.errorCode).append(')').toString();
    }
}
