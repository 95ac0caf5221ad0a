/*
 * Holds one shared button preset that extends AnimatedButtonStyle directly. It passes FixedStyle,
 * zero padding and three colour sets as given, without ButtonSizeSpec's IconPosition or
 * paddingOrDefault step.
 */
package app.badge2;

import app.badge.FixedStyle;
import app.badge.StateColors;
import app.badge.StyleKind;
import app.theme.ColorPalette;
import androidx.compose.ui.graphics.Color;
import androidx.compose.foundation.layout.PaddingValues;

public final class PlayerIconSize extends AnimatedButtonStyle {
    public static final PlayerIconSize instance;
    public static final int iconSize;

    @Override
    public final String toString() {
        return "PlayerIcon";
    }

    public PlayerIconSize(StyleKind styleKind, PaddingValues padding, StateColors defaultColors, StateColors hoveredColors, StateColors disabledColors, StateColors focusedColors, StateColors pressedColors, int flags) {
        super(styleKind, padding, defaultColors, hoveredColors, disabledColors, focusedColors, pressedColors, flags);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality is by class alone, and the constant hashCode below matches it.
        return this == o || (o instanceof PlayerIconSize);
    }

    @Override
    public final int hashCode() {
        return 1266224565;
    }

    static {
        // Each StateColors here starts with 8, unlike the 12 used by FixedSmallSize. Two colours
        // come from Color.b with 0.5 applied to shade and accent, and focused and pressed are
        // null.
        instance = new PlayerIconSize(FixedStyle.INSTANCE, new PaddingValues(0, 0, 0, 0),
                new StateColors(8, ColorPalette.shade, Color.b(0.5F, ColorPalette.shade), Color.h),
                new StateColors(8, ColorPalette.accent, Color.g, Color.b(0.5F, ColorPalette.accent)),
                new StateColors(8, ColorPalette.shade, Color.g, Color.h), null, null, 194);
        iconSize = 8;
    }
}
