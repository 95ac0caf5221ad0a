/*
 * Stateless singleton event that signals a completed save: every instance compares equal, hashes
 * to one fixed value and prints as OnSaved.
 */
package developer.serverurl;

import app.player3.PlayerAction;

public final class OnSavedEvent implements PlayerAction {

    public static final OnSavedEvent INSTANCE = new OnSavedEvent();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof OnSavedEvent;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps all equal instances hashing alike.
        return -1217446927;
    }

    @Override
    public final String toString() {
        return "OnSaved";
    }
}
