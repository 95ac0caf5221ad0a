package app.webview.serializers;

import app.serialization.b_2;

public final class AudioTrackRepresentationCompanion {
    /**
     * Returns the shared AudioTrackRepresentationSerializer instance, the same object on every
     * call.
     */
    public final b_2 serializer() {
        return AudioTrackRepresentationSerializer.INSTANCE;
    }
}
