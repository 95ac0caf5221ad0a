/*
 * Returns the shared PositionInfoSerializer.INSTANCE as this type's kotlinx.serialization
 * KSerializer.
 */
package app.webview.serializers;

import kotlinx.serialization.KSerializer;

public final class PositionInfoCompanion {
    public final KSerializer serializer() {
        return PositionInfoSerializer.INSTANCE;
    }
}
