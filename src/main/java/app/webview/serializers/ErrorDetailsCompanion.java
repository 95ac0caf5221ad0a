/*
 * Returns the shared ErrorDetailsSerializer.INSTANCE as this type's kotlinx.serialization
 * KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class ErrorDetailsCompanion {
    public final KSerializer serializer() {
        return ErrorDetailsSerializer.INSTANCE;
    }
}
