package app.webview.serializers;

import app.serialization.b_2;

public final class AudioTrackCompanion {
    /**
     * Returns the shared AudioTrackSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return AudioTrackSerializer.INSTANCE;
    }
}
