/*
 * Carries the premium-subscription flag for the consent destination. Instances compare by that
 * flag alone, so two with the same flag are equal and hash alike.
 */
package app.startup;

public final class ConsentState extends StartupDestination {
    public final boolean hasPremiumSubscription;

    public ConsentState(
            boolean hasPremiumSubscription) {
        super();
        this.hasPremiumSubscription = hasPremiumSubscription;
    }


    @Override
    public final boolean equals(
            Object other) {

        if (this == other) return true;

        if (!(other instanceof ConsentState)) return false;

        ConsentState that = (ConsentState) other;

        return this.hasPremiumSubscription == that.hasPremiumSubscription;

    }

    @Override
    public final int hashCode() {
        // The hash comes only from the flag that equals compares, which keeps equal instances in
        // the same hash bucket.
        return Boolean.hashCode(this.hasPremiumSubscription);
    }
    @Override
    public final String toString() {
        return "Consent(hasPremiumSubscription=" + this.hasPremiumSubscription + ")";
    }
}
