/*
 * Returns the shared ConsoleLogSerializer.INSTANCE as this type's kotlinx.serialization
 * KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class ConsoleLogCompanion {
    public final KSerializer serializer() {
        return ConsoleLogSerializer.INSTANCE;
    }
}
