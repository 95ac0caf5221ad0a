package app.webview.serializers;

import app.serialization.b_2;

public final class ConsoleLogCompanion {
    /**
     * Returns the shared ConsoleLogSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return ConsoleLogSerializer.INSTANCE;
    }
}
