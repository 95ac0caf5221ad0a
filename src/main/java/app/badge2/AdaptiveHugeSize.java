/*
 * Holds one shared button preset that ButtonSizeSpec builds from DefaultStyle and variant 6, so
 * its padding and colours come from the variant 6 rows of the lookup tables.
 */
package app.badge2;

import app.badge.DefaultStyle;
import app.badge.StyleKind;

public final class AdaptiveHugeSize extends ButtonSizeSpec {
    public static final AdaptiveHugeSize instance;

    @Override
    public final String toString() {
        return "Adaptive";
    }

    public AdaptiveHugeSize(StyleKind styleKind, int variant) {
        super(styleKind, variant);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores style and variant, so any AdaptiveHugeSize equals any other. The
        // constant hashCode below keeps equal objects hashing alike.
        return this == o || (o instanceof AdaptiveHugeSize);
    }

    @Override
    public final int hashCode() {
        return 1266450302;
    }

    static {
        instance = new AdaptiveHugeSize(DefaultStyle.INSTANCE, 6);
    }
}
