/*
 * Immutable snapshot of playback position data (position, bounds, duration, buffer and live gaps,
 * wall-clock time and a parental rating), marked @Serializable for kotlinx.serialization. The
 * static serializer() forwards to Companion, which returns PositionInfoSerializer.INSTANCE; that
 * serializer's descriptor is also what the mask constructor reports when fields are missing. The
 * mask constructor rejects input lacking a required field and zero-fills absent optional ones.
 * Equals, hashCode and toString cover all eight fields.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class PositionInfo {

    public static final PositionInfoCompanion Companion = new PositionInfoCompanion();

    /**
     * Kotlin callers write Class.serializer(), as for a Kotlin class with a companion.
     */
    public static KSerializer<PositionInfo> serializer() {
        return Companion.serializer();
    }

    public final double position;
    public final double minimumPosition;
    public final double maximumPosition;
    public final double duration;
    public final double bufferGap;
    public final double wallClockTime;
    public final double liveGap;
    public final int currentProgramParentalRating;

    // Bits of mask tell which fields were present; position, duration and bufferGap are required
    public PositionInfo(int mask, double position, double minimumPosition, double maximumPosition, double duration, double bufferGap, double wallClockTime, double liveGap, int currentProgramParentalRating) {
        // 25 is 1+8+16, the bits of position, duration and bufferGap. Mask 31 passes, while mask 9
        // gives 9 & 25 = 9, not 25, and is rejected with the serializer's descriptor.
        if (25 != (mask & 25)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 25, PositionInfoSerializer.INSTANCE.getDescriptor());
            // If throwMissingFieldException returns, throw null still ends construction with a NullPointerException.
            throw null;
        }
        this.position = position;
        // Optional fields use bits 2, 4, 32, 64 and 128. When a bit is clear, the passed argument
        // is ignored and the field becomes zero, so mask 25 with minimumPosition 5.0 still stores
        // 0.0.
        if ((mask & 2) == 0) {
            this.minimumPosition = 0.0d;
        } else {
            this.minimumPosition = minimumPosition;
        }
        if ((mask & 4) == 0) {
            this.maximumPosition = 0.0d;
        } else {
            this.maximumPosition = maximumPosition;
        }
        this.duration = duration;
        this.bufferGap = bufferGap;
        if ((mask & 32) == 0) {
            this.wallClockTime = 0.0d;
        } else {
            this.wallClockTime = wallClockTime;
        }
        if ((mask & 64) == 0) {
            this.liveGap = 0.0d;
        } else {
            this.liveGap = liveGap;
        }
        if ((mask & 128) == 0) {
            this.currentProgramParentalRating = 0;
        } else {
            this.currentProgramParentalRating = currentProgramParentalRating;
        }
    }

    /**
     * Builds an all-zero instance without going through the required-field check of the mask
     * constructor.
     */
    public PositionInfo() {
        this.position = 0.0d;
        this.minimumPosition = 0.0d;
        this.maximumPosition = 0.0d;
        this.duration = 0.0d;
        this.bufferGap = 0.0d;
        this.wallClockTime = 0.0d;
        this.liveGap = 0.0d;
        this.currentProgramParentalRating = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PositionInfo)) {
            return false;
        }
        PositionInfo other = (PositionInfo) obj;
        // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0.
        // This matches Double.hashCode, so equal objects always share a hash.
        if (Double.compare(this.position, other.position) != 0) {
            return false;
        }
        if (Double.compare(this.minimumPosition, other.minimumPosition) != 0) {
            return false;
        }
        if (Double.compare(this.maximumPosition, other.maximumPosition) != 0) {
            return false;
        }
        if (Double.compare(this.duration, other.duration) != 0) {
            return false;
        }
        if (Double.compare(this.bufferGap, other.bufferGap) != 0) {
            return false;
        }
        if (Double.compare(this.wallClockTime, other.wallClockTime) != 0) {
            return false;
        }
        if (Double.compare(this.liveGap, other.liveGap) != 0) {
            return false;
        }
        return this.currentProgramParentalRating == other.currentProgramParentalRating;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, starting from position;
        // currentProgramParentalRating is added last without a multiplier.
        return Integer.hashCode(this.currentProgramParentalRating) + ((Double.hashCode(this.liveGap) + ((Double.hashCode(this.wallClockTime) + ((Double.hashCode(this.bufferGap) + ((Double.hashCode(this.duration) + ((Double.hashCode(this.maximumPosition) + ((Double.hashCode(this.minimumPosition) + (Double.hashCode(this.position) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PositionInfo(position=" + this.position + ", minimumPosition=" + this.minimumPosition + ", maximumPosition=" + this.maximumPosition + ", duration=" + this.duration + ", bufferGap=" + this.bufferGap + ", wallClockTime=" + this.wallClockTime + ", liveGap=" + this.liveGap + ", currentProgramParentalRating=" + this.currentProgramParentalRating + ")";
    }
}
