/*
 * Returns the shared AudioTrackRepresentationSerializer.INSTANCE as this type's
 * kotlinx.serialization KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class AudioTrackRepresentationCompanion {
    public final KSerializer serializer() {
        return AudioTrackRepresentationSerializer.INSTANCE;
    }
}
