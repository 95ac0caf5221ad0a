/*
 * Error builder whose buildMessage always returns null, so it supplies no message.
 */
package app.error2;

public final class NullName extends PlayerErrorBuilder {

    @Override
    public final String buildMessage() {
        return null;
    }
}
