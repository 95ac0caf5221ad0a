/*
 * Holds one shared button preset that hands its padding and colours straight to ButtonSizeSpec's
 * explicit constructor instead of the variant tables, with FixedStyle as its style.
 */
package app.badge2;

import app.badge.FixedStyle;
import app.badge.StateColors;
import app.badge.StyleKind;
import app.theme.ColorPalette;
import androidx.compose.foundation.layout.PaddingValues;

public final class FixedSmallSize extends ButtonSizeSpec {
    public static final FixedSmallSize instance;

    @Override
    public final String toString() {
        return "Fixed";
    }

    public FixedSmallSize(StyleKind styleKind, PaddingValues padding, StateColors defaultColors, StateColors hoveredColors, StateColors disabledColors, StateColors focusedColors, StateColors pressedColors, int flags) {
        super(styleKind, padding, defaultColors, hoveredColors, disabledColors, focusedColors, pressedColors, flags);
    }

    @Override
    public final boolean equals(Object o) {
        // Any FixedSmallSize equals any other whatever its settings, and the constant hashCode
        // keeps that consistent for hashed collections.
        return this == o || (o instanceof FixedSmallSize);
    }

    @Override
    public final int hashCode() {
        return 1939023925;
    }

    static {
        // The first and third padding values differ (17 and 11), while the second and fourth are
        // both 9.25. Only default, hovered and disabled colours are given, each built with 12 and
        // 0L; focused and pressed are null.
        instance = new FixedSmallSize(FixedStyle.INSTANCE, new PaddingValues(17, (float) 9.25d, 11, (float) 9.25d),
                new StateColors(12, ColorPalette.background, ColorPalette.foreground, 0L),
                new StateColors(12, ColorPalette.accent, ColorPalette.onAccent, 0L),
                new StateColors(12, ColorPalette.foreground, ColorPalette.onAccent, 0L), null, null, 194);
    }
}
