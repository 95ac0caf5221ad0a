/*
 * A UiSupport subtype exposing one shared instance, built with id 23.
 */
package app.metadata;

import app.ui.support.UiSupport;

public final class StringType extends UiSupport {
    public static final StringType INSTANCE = new StringType(23);

    public StringType(int objectId) {
        super(objectId);
    }


}
