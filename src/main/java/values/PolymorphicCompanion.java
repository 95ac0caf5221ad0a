/*
 * Returns the FlagHolder singleton, the serializer that NamedValue declares.
 */
package values;

import serialization.Serializer;

public final class PolymorphicCompanion {
    public final Serializer serializer() {
        return FlagHolder.INSTANCE;
    }
}
