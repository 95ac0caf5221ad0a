/*
 * Stateless player action shared through INSTANCE; any two SubscriptionNeeded objects are equal,
 * since equals checks only the type, and hashCode returns a fixed value.
 */
package app.error2;

import app.player3.PlayerAction;

public final class SubscriptionNeeded implements PlayerAction {
    public static final SubscriptionNeeded INSTANCE = new SubscriptionNeeded();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscriptionNeeded)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1554441051;
    }

    @Override
    public final String toString() {
        return "SubscriptionNeeded";
    }
}
