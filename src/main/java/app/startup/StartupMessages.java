/*
 * A single shared, stateless startup-messages destination. INSTANCE is made once at class load,
 * and equals accepts any instance of the type, backed by a fixed hash so set and map lookups
 * agree.
 */
package app.startup;

public final class StartupMessages extends StartupDestination {
    public static final StartupMessages INSTANCE;

    static {
        StartupMessages startupMessages = new StartupMessages();
        INSTANCE = startupMessages;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof StartupMessages;
    }

    @Override
    public final int hashCode() {
        return -1313597825;
    }

    @Override
    public final String toString() {
        return "StartupMessages";
    }
}
