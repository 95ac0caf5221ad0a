package app.webview.serializers;

import app.serialization.b_2;

public final class VideoTrackCompanion {
    /**
     * Returns the shared VideoTrackSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return VideoTrackSerializer.INSTANCE;
    }
}
