/*
 * Immutable pair of floats with value equality and a hash combined from both components.
 */
package app.geometry2;

public final class FloatPair {
    public final float first;
    public final float second;

    public FloatPair(float first, float second) {
        this.first = first;
        this.second = second;
    }

    // Bit 0 of mask selects the default 0.3f for the first value
    public FloatPair(int mask, float first) {
        // The second value is always 0f here; for example, mask 1 with first 2f gives (0.3f, 0f),
        // and mask 0 gives (2f, 0f).
        this((mask & 1) != 0 ? 0.3f : first, 0f);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloatPair)) {
            return false;
        }
        FloatPair that = (FloatPair) other;
        // Compares with ==, so a pair holding NaN never equals another pair.
        if (!(this.first == that.first)) {
            return false;
        }
        return this.second == that.second;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.first);
        // Uses the usual 31-multiplier combination: first's hash times 31, plus second's hash.
        return Float.hashCode(this.second) + (result * 31);
    }
}
