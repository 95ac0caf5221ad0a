/*
 * A UiSupport subtype exposing one shared instance, built with id 23.
 */
package app.metadata;

import app.ui.support.UiSupport;

public final class IntType extends UiSupport {
    public static final IntType INSTANCE = new IntType(23);

    public IntType(int objectId) {
        super(objectId);
    }


}
