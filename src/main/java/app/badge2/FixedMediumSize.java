/*
 * Holds one shared button preset that ButtonSizeSpec builds from FixedStyle and variant 2. It
 * shares AdaptiveMediumSize's padding and colours but not its style, and carries a static int of
 * 8.
 */
package app.badge2;

import app.badge.FixedStyle;
import app.badge.StyleKind;

public final class FixedMediumSize extends ButtonSizeSpec {
    public static final FixedMediumSize instance;
    public static final int iconSize;

    @Override
    public final String toString() {
        return "Fixed";
    }

    public FixedMediumSize(StyleKind styleKind, int variant) {
        super(styleKind, variant);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores style and variant, and the constant hashCode matches that.
        return this == o || (o instanceof FixedMediumSize);
    }

    @Override
    public final int hashCode() {
        return 2070319053;
    }

    static {
        instance = new FixedMediumSize(FixedStyle.INSTANCE, 2);
        iconSize = 8;
    }
}
