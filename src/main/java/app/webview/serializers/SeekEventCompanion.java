/*
 * Returns the shared SeekEventSerializer.INSTANCE as this type's kotlinx.serialization
 * KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class SeekEventCompanion {
    public final KSerializer serializer() {
        return SeekEventSerializer.INSTANCE;
    }
}
