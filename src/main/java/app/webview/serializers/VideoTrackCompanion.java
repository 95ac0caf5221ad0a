/*
 * Returns the shared VideoTrackSerializer.INSTANCE as this type's kotlinx.serialization
 * KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class VideoTrackCompanion {
    public final KSerializer serializer() {
        return VideoTrackSerializer.INSTANCE;
    }
}
