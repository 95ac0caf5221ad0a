/*
 * A single shared, stateless onboarding destination. INSTANCE is built once at class load,
 * equality holds across all instances of the type, and hashCode returns one fixed constant to stay
 * consistent with that.
 */
package app.startup;

public final class Onboarding extends StartupDestination {
    public static final Onboarding INSTANCE;

    static {
        Onboarding onboarding = new Onboarding();
        INSTANCE = onboarding;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Onboarding;
    }

    @Override
    public final int hashCode() {
        return 437490885;
    }

    @Override
    public final String toString() {
        return "Onboarding";
    }
}
