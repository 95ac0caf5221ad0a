/*
 * Returns the shared AudioTrackSerializer.INSTANCE as this type's kotlinx.serialization
 * KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class AudioTrackCompanion {
    public final KSerializer serializer() {
        return AudioTrackSerializer.INSTANCE;
    }
}
