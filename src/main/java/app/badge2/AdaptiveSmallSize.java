/*
 * Holds one shared button preset that ButtonSizeSpec builds from DefaultStyle and variant 1, which
 * gives it zero padding from the lookup tables.
 */
package app.badge2;

import app.badge.DefaultStyle;
import app.badge.StyleKind;

public final class AdaptiveSmallSize extends ButtonSizeSpec {
    public static final AdaptiveSmallSize instance;

    @Override
    public final String toString() {
        return "Adaptive";
    }

    public AdaptiveSmallSize(StyleKind styleKind, int variant) {
        super(styleKind, variant);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores style and variant, so any AdaptiveSmallSize equals any other. The
        // constant hashCode below keeps equal objects hashing alike.
        return this == o || (o instanceof AdaptiveSmallSize);
    }

    @Override
    public final int hashCode() {
        return -1966370864;
    }

    static {
        instance = new AdaptiveSmallSize(DefaultStyle.INSTANCE, 1);
    }
}
