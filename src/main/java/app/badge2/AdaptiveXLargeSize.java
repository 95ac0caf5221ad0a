/*
 * Holds one shared button preset that ButtonSizeSpec builds from DefaultStyle and variant 4, the
 * only variant with pressed-state colours.
 */
package app.badge2;

import app.badge.DefaultStyle;
import app.badge.StyleKind;

public final class AdaptiveXLargeSize extends ButtonSizeSpec {
    public static final AdaptiveXLargeSize instance;

    @Override
    public final String toString() {
        return "Adaptive";
    }

    public AdaptiveXLargeSize(StyleKind styleKind, int variant) {
        super(styleKind, variant);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores style and variant, so any AdaptiveXLargeSize equals any other. The
        // constant hashCode below keeps equal objects hashing alike.
        return this == o || (o instanceof AdaptiveXLargeSize);
    }

    @Override
    public final int hashCode() {
        return -1965505316;
    }

    static {
        instance = new AdaptiveXLargeSize(DefaultStyle.INSTANCE, 4);
    }
}
