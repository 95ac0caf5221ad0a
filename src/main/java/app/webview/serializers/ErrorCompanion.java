package app.webview.serializers;

import app.serialization.b_2;

public final class ErrorCompanion {
    /**
     * Returns the shared ErrorSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return ErrorSerializer.INSTANCE;
    }
}
