/*
 * Stateless error marker shared through INSTANCE; equality goes by type alone and the hash is
 * constant, so any two instances are interchangeable.
 */
package app.error2;

public final class HttpDnsError implements ErrorMarker {
    public static final HttpDnsError INSTANCE = new HttpDnsError();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpDnsError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -137256844;
    }

    @Override
    public final String toString() {
        return "HttpDnsError";
    }
}
