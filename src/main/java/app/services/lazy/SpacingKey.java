/*
 * Key whose superclass arguments and equality both come from one SecondsField value.
 */
package app.services.lazy;

import app.services.keys.KeyBase;

public final class SpacingKey
extends KeyBase {
    public final SecondsField spacing;

    public SpacingKey(SecondsField secondsField) {
        // Example: ZERO passes 2 and null, SPACE passes 1 and Integer 2, and any other value
        // passes 1 and null.
        super(NoAction.INSTANCE, secondsField == SecondsField.ZERO ? 2 : 1, secondsField == SecondsField.SPACE ? Integer.valueOf(2) : null);
        this.spacing = secondsField;
    }

    /**
     * Two keys are equal exactly when they hold the same SecondsField, which matches hashCode.
     */
    @Override
    public final boolean equals(Object object) {
        if (object instanceof SpacingKey) {
            SpacingKey spacingKey = (SpacingKey)object;
            if (this.spacing == spacingKey.spacing) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.spacing.hashCode();
    }
}
