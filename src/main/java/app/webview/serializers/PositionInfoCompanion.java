package app.webview.serializers;

import app.serialization.b_2;

public final class PositionInfoCompanion {
    /**
     * Returns the shared PositionInfoSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return PositionInfoSerializer.INSTANCE;
    }
}
