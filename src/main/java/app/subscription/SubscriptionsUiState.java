/*
 * A value type that pairs a subscriptions list with a list of buttons. equals, hashCode and
 * toString all use both fields.
 */
package app.subscription;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionsUiState {
    public final Object subscriptions;
    public final ArrayList buttons;

    public SubscriptionsUiState(List subscriptions, ArrayList buttons) {
        this.subscriptions = subscriptions;
        this.buttons = buttons;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionsUiState)) {
            return false;
        }
        SubscriptionsUiState state = (SubscriptionsUiState) obj;
        // Both fields must be non-null, because equals and hashCode call methods on them directly.
        return this.subscriptions.equals(state.subscriptions) && this.buttons.equals(state.buttons);
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiplier of 31: the subscriptions hash times 31, plus the buttons hash.
        return this.buttons.hashCode() + (this.subscriptions.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SubscriptionsUiState(subscriptions=" + this.subscriptions + ", buttons=" + this.buttons + ")";
    }
}
