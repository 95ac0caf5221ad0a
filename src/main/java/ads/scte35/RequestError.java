/*
 * Request result that carries a single int reason code; equality and hash depend only on that
 * code, so two errors built with reason 3 compare equal even as separate objects.
 */
package ads.scte35;

import app.tv.util.RequestResult;

public final class RequestError extends RequestResult {
    public final int reason;

    public RequestError(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof RequestError) && this.reason == ((RequestError) obj).reason);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return new StringBuilder("RequestError(reason=").append(this.reason).append(")").toString();
    }
}
