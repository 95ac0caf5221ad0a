/*
 * Returns the shared ErrorDetailSerializer.INSTANCE as this type's kotlinx.serialization
 * KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class ErrorDetailCompanion {
    public final KSerializer serializer() {
        return ErrorDetailSerializer.INSTANCE;
    }
}
