package app.webview.serializers;

import app.serialization.b_2;

public final class ErrorDetailsCompanion {
    /**
     * Returns the shared ErrorDetailsSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return ErrorDetailsSerializer.INSTANCE;
    }
}
