/*
 * Immutable pair of playback positions before and after a seek, marked @Serializable, whose static
 * serializer() returns SeekEventSerializer.INSTANCE through Companion. The mask constructor is the
 * only one and requires both fields, so each instance holds both values supplied by the caller.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class SeekEvent {

    public static final SeekEventCompanion Companion = new SeekEventCompanion();

    /**
     * Kotlin callers write Class.serializer(), as for a Kotlin class with a companion.
     */
    public static KSerializer<SeekEvent> serializer() {
        return Companion.serializer();
    }

    public final double oldPosition;
    public final double newPosition;

    public SeekEvent(int mask, double oldPosition, double newPosition) {
        // Bit 1 marks oldPosition and bit 2 newPosition. Mask 1 gives 1 & 3 = 1, not 3, so the
        // missing-field exception fires with the serializer's descriptor.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, SeekEventSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeekEvent)) {
            return false;
        }
        SeekEvent other = (SeekEvent) obj;
        // Double.compare makes NaN equal NaN and separates 0.0 from -0.0, consistent with the
        // Double.hashCode used below.
        if (Double.compare(this.oldPosition, other.oldPosition) != 0) {
            return false;
        }
        return Double.compare(this.newPosition, other.newPosition) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.newPosition) + (Double.hashCode(this.oldPosition) * 31);
    }

    @Override
    public final String toString() {
        return "SeekEvent(oldPosition=" + this.oldPosition + ", newPosition=" + this.newPosition + ")";
    }
}
