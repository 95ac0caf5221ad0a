/*
 * Holds one shared constant, TIMEOUT_DURATION: ten seconds, expressed as 10000 milliseconds.
 */
package app.player3;

import java.util.concurrent.TimeUnit;

public abstract class PlayerTimeouts {

    public static final long TIMEOUT_DURATION;

    static {
        TIMEOUT_DURATION = TimeUnit.SECONDS.toMillis(10);
    }
}
