/*
 * Returns the NameChangedEvent singleton, the serializer that Payload declares.
 */
package values;

import serialization.Serializer;

public final class PayloadCompanion {
    public final Serializer serializer() {
        return NameChangedEvent.INSTANCE;
    }
}
