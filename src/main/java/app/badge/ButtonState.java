/*
 * Immutable value pairing an enabled flag with a loading flag. Equality, hashing and the text form
 * all depend on both flags.
 */
package app.badge;

public final class ButtonState {
    public final boolean enabled;
    public final boolean isLoading;

    public ButtonState(boolean enabled, boolean isLoading) {
        this.enabled = enabled;
        this.isLoading = isLoading;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButtonState)) {
            return false;
        }
        ButtonState buttonState = (ButtonState) other;
        // Two instances are equal only when both flags match; enabled is compared first.
        if (this.enabled != buttonState.enabled) {
            return false;
        }
        return this.isLoading == buttonState.isLoading;
    }

    @Override
    public final int hashCode() {
        // Each flag's hash is combined as loading + 31 × enabled, so swapped flags hash
        // differently: (enabled true, loading false) gives 1237 + 1231 × 31 = 39398, while (false,
        // true) gives 1231 + 1237 × 31 = 39578.
        return Boolean.hashCode(this.isLoading) + (Boolean.hashCode(this.enabled) * 31);
    }

    @Override
    public final String toString() {
        return "ButtonState(enabled=" + this.enabled + ", isLoading=" + this.isLoading + ")";
    }
}
