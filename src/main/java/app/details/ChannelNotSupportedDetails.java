/*
 * Immutable value holding a back-off in seconds; its UiSupport type is always 2, and equality and
 * hashing depend only on backOffSeconds.
 */
package app.details;


import app.ui.support.UiSupport;

public final class ChannelNotSupportedDetails extends UiSupport {
    public final long backOffSeconds;

    public ChannelNotSupportedDetails(long backOffSeconds) {
        // Fixed UiSupport type, not taken from a constructor argument.
        super(2);
        this.backOffSeconds = backOffSeconds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelNotSupportedDetails)) {
            return false;
        }
        ChannelNotSupportedDetails details = (ChannelNotSupportedDetails) other;
        // The UiSupport type is not compared, so two instances with equal backOffSeconds, e.g. 30
        // and 30, are equal.
        return backOffSeconds == details.backOffSeconds;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(backOffSeconds);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ChannelNotSupportedDetails(backOffSeconds=");
        return builder.append(backOffSeconds).append(")").toString();
    }
}
