/*
 * Returns the shared ErrorSerializer.INSTANCE as this type's kotlinx.serialization KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class ErrorCompanion {
    public final KSerializer serializer() {
        return ErrorSerializer.INSTANCE;
    }
}
