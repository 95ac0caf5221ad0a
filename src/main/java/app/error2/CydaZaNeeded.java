/*
 * Stateless player action shared through INSTANCE; equality goes by type alone and hashCode
 * returns one fixed value.
 */
package app.error2;

import app.player3.PlayerAction;

public final class CydaZaNeeded implements PlayerAction {
    public static final CydaZaNeeded INSTANCE = new CydaZaNeeded();

    /**
     * Every CydaZaNeeded compares equal, so a new instance matches INSTANCE.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CydaZaNeeded)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps equal instances hashing alike.
        return -1666130518;
    }

    @Override
    public final String toString() {
        return "CydaZaNeeded";
    }
}
