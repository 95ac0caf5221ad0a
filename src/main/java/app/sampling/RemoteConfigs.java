/*
 * Hands out the single DvbChannel instance as the serializer for this type.
 */
package app.sampling;

import app.serialization.ConfigSerializer;

public final class RemoteConfigs {

    public final ConfigSerializer serializer() {
        return DvbChannel.INSTANCE;
    }
}
