/*
 * Holds one shared button preset that ButtonSizeSpec builds from DefaultStyle and variant 3, so
 * its padding and colours come from the variant 3 rows of the lookup tables.
 */
package app.badge2;

import app.badge.DefaultStyle;
import app.badge.StyleKind;

public final class AdaptiveLargeSize extends ButtonSizeSpec {
    public static final AdaptiveLargeSize instance;

    @Override
    public final String toString() {
        return "Adaptive";
    }

    public AdaptiveLargeSize(StyleKind styleKind, int variant) {
        super(styleKind, variant);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores style and variant, so any AdaptiveLargeSize equals any other. The
        // constant hashCode below keeps equal objects hashing alike.
        return this == o || (o instanceof AdaptiveLargeSize);
    }

    @Override
    public final int hashCode() {
        return 1036327253;
    }

    static {
        instance = new AdaptiveLargeSize(DefaultStyle.INSTANCE, 3);
    }
}
