/*
 * Value holding a screen title, a Provider and the list of offers, with equals, hashCode and
 * toString built over all three fields.
 */
package app.callbacks2;

import java.util.ArrayList;

import net.soldenia.core.repository.model.Provider;

public final class SvodOffersUiState {
    public final String title;
    public final Provider provider;
    public final ArrayList offers;

    public SvodOffersUiState(String title, Provider provider, ArrayList offers) {
        this.title = title;
        this.provider = provider;
        this.offers = offers;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SvodOffersUiState)) {
            return false;
        }
        SvodOffersUiState svodOffersUiState = (SvodOffersUiState) other;
        // offers compares as a list, element by element in order, so the same offers in another
        // order are unequal.
        if (this.title.equals(svodOffersUiState.title) && this.provider.equals(svodOffersUiState.provider) && this.offers.equals(svodOffersUiState.offers)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Example: title hash 1, provider hash 2, offers hash 3 gives (2 + 1 * 31) * 31 + 3 =
        // 1026.
        return this.offers.hashCode() + ((this.provider.hashCode() + (this.title.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "SVodOffersUiState(title=" + this.title + ", provider=" + this.provider + ", offers=" + this.offers + ")";
    }
}
