/*
 * Holds one shared button preset that ButtonSizeSpec builds from DefaultStyle and variant 2, plus
 * a static int set to 8 beside it. Variant 2 is also the fallback row for unlisted variants.
 */
package app.badge2;

import app.badge.DefaultStyle;
import app.badge.StyleKind;

public final class AdaptiveMediumSize extends ButtonSizeSpec {
    public static final AdaptiveMediumSize instance;
    public static final int iconSize;

    @Override
    public final String toString() {
        return "Adaptive";
    }

    public AdaptiveMediumSize(StyleKind styleKind, int variant) {
        super(styleKind, variant);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores style and variant, so any AdaptiveMediumSize equals any other. The
        // constant hashCode keeps that consistent.
        return this == o || (o instanceof AdaptiveMediumSize);
    }

    @Override
    public final int hashCode() {
        return 230138749;
    }

    static {
        instance = new AdaptiveMediumSize(DefaultStyle.INSTANCE, 2);
        iconSize = 8;
    }
}
