/*
 * A single shared, stateless destination for the main screen. Equality is by type and the hash is
 * a fixed constant, so every instance acts as INSTANCE in sets and maps.
 */
package app.startup;

public final class MainScreen extends StartupDestination {
    public static final MainScreen INSTANCE;

    static {
        MainScreen mainScreen = new MainScreen();
        INSTANCE = mainScreen;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof MainScreen;
    }

    @Override
    public final int hashCode() {
        return 865608239;
    }

    @Override
    public final String toString() {
        return "MainScreen";
    }
}
