/*
 * Holds one shared button preset that ButtonSizeSpec builds from DefaultStyle and variant 5, the
 * only variant with focused-state colours.
 */
package app.badge2;

import app.badge.DefaultStyle;
import app.badge.StyleKind;

public final class AdaptiveXXLargeSize extends ButtonSizeSpec {
    public static final AdaptiveXXLargeSize instance;

    @Override
    public final String toString() {
        return "Adaptive";
    }

    public AdaptiveXXLargeSize(StyleKind styleKind, int variant) {
        super(styleKind, variant);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores style and variant, so any AdaptiveXXLargeSize equals any other. The
        // constant hashCode below keeps equal objects hashing alike.
        return this == o || (o instanceof AdaptiveXXLargeSize);
    }

    @Override
    public final int hashCode() {
        return 486802861;
    }

    static {
        instance = new AdaptiveXXLargeSize(DefaultStyle.INSTANCE, 5);
    }
}
