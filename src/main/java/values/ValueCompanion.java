/*
 * Returns the DrmSecurityReason singleton as a Serializer.
 */
package values;

import serialization.Serializer;

public final class ValueCompanion {
    public final Serializer serializer() {
        return DrmSecurityReason.INSTANCE;
    }

}
