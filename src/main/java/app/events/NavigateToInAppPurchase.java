/*
 * Event carrying the list of purchase offers to show. Equality and hashing follow the list, so two
 * events whose lists hold equal offers in the same order are equal.
 */
package app.events;

import java.util.ArrayList;

public final class NavigateToInAppPurchase extends ProgramEvent {
    public final ArrayList offers;

    public NavigateToInAppPurchase(ArrayList offers) {
        // The list is kept by reference, so later changes to it also change this event's equals,
        // hashCode and toString results.
        this.offers = offers;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NavigateToInAppPurchase) {
                NavigateToInAppPurchase other = (NavigateToInAppPurchase) obj;
                if (this.offers.equals(other.offers)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.offers.hashCode();
    }

    @Override
    public final String toString() {
        return "NavigateToInAppPurchase(offers=" + this.offers + ")";
    }
}
