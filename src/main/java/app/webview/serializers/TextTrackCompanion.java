/*
 * Returns the shared TextTrackSerializer.INSTANCE as this type's kotlinx.serialization
 * KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class TextTrackCompanion {
    public final KSerializer serializer() {
        return TextTrackSerializer.INSTANCE;
    }
}
