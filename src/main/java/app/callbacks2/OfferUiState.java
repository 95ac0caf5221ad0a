/*
 * Immutable value holding one offer's display strings, its integer price and whether it is
 * focused, with value-based equals, hashCode and toString. All seven fields take part in equality
 * and hashing, so two states with equal fields are interchangeable as keys.
 */
package app.callbacks2;

import app.scte35.ads.FragmentTransactionHelper;

import hashutil.HashUtils;

import stringutil.StringHashUtils;

public final class OfferUiState {
    public final String offerId;
    public final String description;
    public final String detail;
    public final String duration;
    public final String displayPrice;
    public final int price;
    public final boolean focused;

    public OfferUiState(String offerId, String description, String detail, String duration, String displayPrice, int price, boolean focused) {
        this.offerId = offerId;
        this.description = description;
        this.detail = detail;
        this.duration = duration;
        this.displayPrice = displayPrice;
        this.price = price;
        this.focused = focused;
    }

    /**
     * The string fields are dereferenced directly, so a null in any of them on this instance
     * throws NullPointerException.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfferUiState)) {
            return false;
        }
        OfferUiState offerUiState = (OfferUiState) other;
        if (this.offerId.equals(offerUiState.offerId) && this.description.equals(offerUiState.description) && this.detail.equals(offerUiState.detail) && this.duration.equals(offerUiState.duration) && this.displayPrice.equals(offerUiState.displayPrice) && this.price == offerUiState.price && this.focused == offerUiState.focused) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Folds the fields in a fixed order, starting from the same constant that toString prints
        // as title, then offerId, description, detail, duration, displayPrice and price, and
        // finally adds the Boolean hash of focused; the constant never varies between instances.
        return Boolean.hashCode(this.focused) + HashUtils.hashInt(this.price, StringHashUtils.hashString(StringHashUtils.hashString(StringHashUtils.hashString(StringHashUtils.hashString(HashUtils.hashInt(2131952988, this.offerId.hashCode() * 31, 31), 31, this.description), 31, this.detail), 31, this.duration), 31, this.displayPrice), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("OfferUiState(offerId=");
        sb.append(this.offerId);
        sb.append(", title=2131952988, description=");
        sb.append(this.description);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", displayPrice=");
        sb.append(this.displayPrice);
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", focused=");
        // The focused value and the closing parenthesis go through
        // FragmentTransactionHelper.appendValueAndSuffix, whose string is returned.
        return FragmentTransactionHelper.appendValueAndSuffix(sb, this.focused, ")");
    }
}
