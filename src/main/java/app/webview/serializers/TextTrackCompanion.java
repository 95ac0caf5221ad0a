package app.webview.serializers;

import app.serialization.b_2;

public final class TextTrackCompanion {
    /**
     * Returns the shared TextTrackSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return TextTrackSerializer.INSTANCE;
    }
}
