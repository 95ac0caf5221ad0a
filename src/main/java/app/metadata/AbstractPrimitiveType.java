/*
 * Abstract base that only forwards its objectId to UiSupport.
 */
package app.metadata;

import app.ui.support.UiSupport;

public abstract class AbstractPrimitiveType extends UiSupport {
    public AbstractPrimitiveType(int objectId) {
        super(objectId);
    }
}
