package app.player4;

import app.ui.layout.LayoutUtils;

/**
 * Stateless singleton for the previous action. Every instance equals INSTANCE.
 */
public final class PreviousAction extends LayoutUtils {
    public static final PreviousAction INSTANCE = new PreviousAction();

    public final boolean equals(Object obj) {
        return this == obj || obj instanceof PreviousAction;
    }

    public final int hashCode() {
        // Fixed value, so equal instances always share a hash.
        return 1938636677;
    }

    public final String toString() {
        return "Previous";
    }
}
