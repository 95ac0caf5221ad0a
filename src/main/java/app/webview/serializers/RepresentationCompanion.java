package app.webview.serializers;

import app.serialization.b_2;

public final class RepresentationCompanion {
    /**
     * Returns the shared RepresentationSerializer instance, the same object on every call.
     */
    public final b_2 serializer() {
        return RepresentationSerializer.INSTANCE;
    }
}
