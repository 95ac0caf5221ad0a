/*
 * A single shared, stateless destination that signals profile creation. Any two instances compare
 * equal and return one fixed hash, so checks by type and by equality agree.
 */
package app.startup;

public final class CreateProfile extends StartupDestination {
    public static final CreateProfile INSTANCE;

    static {
        // Built once when the class loads, so INSTANCE is set before any code reads it.
        CreateProfile createProfile = new CreateProfile();
        INSTANCE = createProfile;
    }

    @Override
    public final boolean equals(
            Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CreateProfile;
    }

    @Override
    public final int hashCode() {
        return -2012424669;
    }


    @Override
    public final String toString() {
        return "CreateProfile";
    }
}
