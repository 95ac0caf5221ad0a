/*
 * Abstract base that only forwards its objectId to UiSupport.
 */
package app.metadata;

import app.ui.support.UiSupport;

public abstract class AbstractEnumType extends UiSupport {
    public AbstractEnumType(int objectId) {
        super(objectId);
    }
}
