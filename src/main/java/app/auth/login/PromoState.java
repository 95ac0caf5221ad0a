/*
 * Classifies a parcelable promo state as eligible or unavailable by matching it against the
 * LockStatus and UnlockStatus singletons or the PromosStatus subtype; any other subclass makes
 * both checks throw NoWhenBranchMatchedException.
 */
package app.auth.login;

import android.os.Parcelable;

import kotlin.NoWhenBranchMatchedException;

public abstract class PromoState implements Parcelable {

    public final boolean isPromoEligible() {
        if (equals(LockStatus.INSTANCE)) {
            return true;
        } else if (this instanceof PromosStatus) {
            return true;
        } else {
            if (equals(UnlockStatus.INSTANCE)) {
                return false;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    public final boolean isPromoUnavailable() {
        // A locked state counts as both eligible and unavailable.
        if (equals(LockStatus.INSTANCE)) {
            return true;
        } else if (this instanceof PromosStatus) {
            // Unavailable only when the carried promos report none available.
            return !((PromosStatus) this).getPromos().isPromoAvailable();
        } else {
            if (equals(UnlockStatus.INSTANCE)) {
                return false;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
