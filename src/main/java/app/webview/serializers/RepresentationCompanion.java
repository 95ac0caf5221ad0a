/*
 * Returns the shared RepresentationSerializer.INSTANCE as this type's kotlinx.serialization
 * KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class RepresentationCompanion {
    public final KSerializer serializer() {
        return RepresentationSerializer.INSTANCE;
    }
}
