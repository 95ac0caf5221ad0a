/*
 * Abstract base that only forwards its objectId to UiSupport.
 */
package app.metadata;

import app.ui.support.UiSupport;

public abstract class AbstractValueType extends UiSupport {
    public AbstractValueType(int objectId) {
        super(objectId);
    }
}
