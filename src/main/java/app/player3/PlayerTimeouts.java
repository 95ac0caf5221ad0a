package app.player3;

import app.time.Duration;
import app.time.DurationUnit;
import app.time.DurationUtils;

public abstract class PlayerTimeouts {

    public static final long TIMEOUT;

    static {
        int marker = Duration.marker;
        // Ten seconds in whole milliseconds, which is 10000.
        TIMEOUT = Duration.getInWholeMilliseconds(DurationUtils.toDuration(10, DurationUnit.SECONDS));
    }
}
