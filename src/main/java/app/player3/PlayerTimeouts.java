package app.player3;

import java.util.concurrent.TimeUnit;

public abstract class PlayerTimeouts {

    public static final long TIMEOUT;

    static {
        // Ten seconds in whole milliseconds, which is 10000.
        TIMEOUT = TimeUnit.SECONDS.toMillis(10);
    }
}
