/*
 * A single shared, stateless destination whose toString reads Newsletter. Every instance equals
 * every other and shares one fixed hash, so it can be matched either by equality or by type.
 */
package app.startup;

public final class Newsletter2 extends StartupDestination {
    public static final Newsletter2 INSTANCE;

    static {
        Newsletter2 newsletter2 = new Newsletter2();
        INSTANCE = newsletter2;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Newsletter2;
    }

    @Override
    public final int hashCode() {
        return 1518953315;
    }

    @Override
    public final String toString() {
        return "Newsletter";
    }
}
