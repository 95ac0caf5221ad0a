/*
 * Stateless marker: every NoDetails equals every other, whatever type it was built with, so its
 * hash code is a constant.
 */
package app.details;

import app.ui.support.UiSupport;

public final class NoDetails extends UiSupport {
    /**
     * Shared instance built with type 2.
     */
    public static final NoDetails INSTANCE = new NoDetails(2);

    public NoDetails(int type) {
        super(type);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof NoDetails);
    }

    @Override
    public int hashCode() {
        return -1372929850;
    }

    @Override
    public String toString() {
        return "NoDetails";
    }
}
