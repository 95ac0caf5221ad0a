/*
 * Holds the ready purchase-screen state, made of the offer list, an instruction text and whether a
 * subscription is in progress, with value-based equality, hashing and toString.
 */
package app.inapppurchase;

import java.util.List;

import app.scte35.ads.FragmentTransactionHelper;

import app.ui.model.UiText;

public final class Ready extends InAppPurchaseUiState {
    public final UiText instruction;
    public final List offers;
    public final boolean subscriptionInProgress;

    public Ready(List offers, UiText instruction, boolean subscriptionInProgress) {
        this.offers = offers;
        this.instruction = instruction;
        this.subscriptionInProgress = subscriptionInProgress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ready)) {
            return false;
        }
        Ready ready = (Ready) obj;
        // Equal only when all three fields match. The receiver's offers and instruction are
        // dereferenced, so neither may be null.
        return this.offers.equals(ready.offers) && this.instruction.equals(ready.instruction) && this.subscriptionInProgress == ready.subscriptionInProgress;
    }

    @Override
    public final int hashCode() {
        // Combined as (offers*31 + instruction)*31 + flag hash. For example, hashes 2 and 5 with
        // true (1231) give (2*31+5)*31+1231 = 2077+1231 = 3308.
        return Boolean.hashCode(this.subscriptionInProgress) + ((this.instruction.hashCode() + (this.offers.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ready(offers=");
        sb.append(this.offers);
        sb.append(", instruction=");
        sb.append(this.instruction);
        sb.append(", subscriptionInProgress=");
        return FragmentTransactionHelper.appendAndClose(sb, this.subscriptionInProgress, ")");
    }
}
