/*
 * Stateless singleton event that signals a back request: every instance compares equal, hashes to
 * one fixed value and prints as OnBack.
 */
package developer.serverurl;

import app.player3.PlayerAction;

public final class OnBackEvent implements PlayerAction {

    public static final OnBackEvent INSTANCE = new OnBackEvent();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof OnBackEvent;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps all equal instances hashing alike.
        return -316874179;
    }

    @Override
    public final String toString() {
        return "OnBack";
    }
}
