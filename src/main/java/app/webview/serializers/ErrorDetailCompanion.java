package app.webview.serializers;

import app.serialization.b_2;

public final class ErrorDetailCompanion {
    /**
     * Returns the shared ErrorDetailSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return ErrorDetailSerializer.INSTANCE;
    }
}
