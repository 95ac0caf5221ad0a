package app.webview.serializers;

import app.serialization.b_2;

public final class SeekEventCompanion {
    /**
     * Returns the shared SeekEventSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return SeekEventSerializer.INSTANCE;
    }
}
