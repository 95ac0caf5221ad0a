/*
 * Player action that carries the list of variant identifiers that could not be used; equality,
 * hash and text all come from that list.
 */
package app.error2;

import app.player3.PlayerAction;

import java.util.List;

public final class FallbackToNextVariant implements PlayerAction {
    public final List<String> unavailableVariant;

    public FallbackToNextVariant(List<String> unavailableVariant) {
        // The list is kept by reference, so later changes to the caller's list show up in equals,
        // hashCode and toString.
        this.unavailableVariant = unavailableVariant;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FallbackToNextVariant)) {
            return false;
        }
        FallbackToNextVariant that = (FallbackToNextVariant) other;
        // Two actions are equal when their lists hold equal elements in the same order.
        return this.unavailableVariant.equals(that.unavailableVariant);
    }

    @Override
    public final int hashCode() {
        return this.unavailableVariant.hashCode();
    }

    @Override
    public final String toString() {
        return "FallbackToNextVariant(unavailableVariant=" + this.unavailableVariant + ")";
    }
}
