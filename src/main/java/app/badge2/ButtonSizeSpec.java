package app.badge2;

import app.badge.Placement;
import app.badge.StateColors;
import app.badge.StyleKind;
import app.theme.ColorPalette;
import androidx.compose.ui.graphics.Color;
import androidx.compose.foundation.layout.PaddingValues;

/**
 * Button preset whose padding, state colours and flags are picked by a variant number (1-6, anything else
 * falls back to the variant 2 values).
 */
public abstract class ButtonSizeSpec extends AnimatedButtonStyle {
    /**
     * Every table below is read with the same variant, so padding, colours and flags always come
     * from one row. For example, variant 5 gives padding (12, 8, 12, 8), focused colours, no
     * pressed colours and flags 130.
     */
    public ButtonSizeSpec(StyleKind styleKind, int variant) {
        super(styleKind, paddingFor(variant), defaultColorsFor(variant), hoveredColorsFor(variant), disabledColorsFor(variant), focusedColorsFor(variant), pressedColorsFor(variant), flagsFor(variant));
    }

    /**
     * Lets a subclass supply every value itself and bypass the variant tables.
     */
    public ButtonSizeSpec(StyleKind styleKind, PaddingValues padding, StateColors defaultColors, StateColors hoveredColors, StateColors disabledColors, StateColors focusedColors, StateColors pressedColors, int flags) {
        super(styleKind, padding, defaultColors, hoveredColors, disabledColors, focusedColors, pressedColors, flags);
    }

    /**
     * Variant 2 and any unknown number get 198. Variants 1 and 6 share 194.
     */
    private static int flagsFor(int variant) {
        switch (variant) {
            case 1:
                return 194;
            case 3:
                return 196;
            case 4:
                return 68;
            case 5:
                return 130;
            case 6:
                return 194;
            default:
                return 198;
        }
    }

    /**
     * Null means no padding is supplied. This is the case for variant 2 and any unknown number.
     * Variants 1 and 6 get zero on all sides.
     */
    private static PaddingValues paddingFor(int variant) {
        switch (variant) {
            case 1:
            case 6:
                return new PaddingValues(0, 0, 0, 0);
            case 3:
            case 4:
                // Reads the start placement so that its class gets initialised.
                Placement placement = Placement.START;
                return null;
            case 5:
                return new PaddingValues(12, 8, 12, 8);
            default:
                return null;
        }
    }

    /**
     * Variants 1 and 2 and unknown numbers share the last row.
     */
    private static StateColors defaultColorsFor(int variant) {
        switch (variant) {
            case 3:
                return new StateColors(12, ColorPalette.muted, ColorPalette.foreground, 0L);
            case 4:
                return new StateColors(12, ColorPalette.foreground, ColorPalette.onAccent, 0L);
            case 5:
                return new StateColors(12, ColorPalette.onAccent, ColorPalette.foreground, 0L);
            case 6:
                return new StateColors(8, ColorPalette.shade, Color.g, ColorPalette.shade);
            default:
                return new StateColors(12, ColorPalette.background, ColorPalette.foreground, 0L);
        }
    }

    private static StateColors hoveredColorsFor(int variant) {
        switch (variant) {
            case 3:
                return new StateColors(8, ColorPalette.accent, ColorPalette.accent, ColorPalette.accent);
            case 6:
                return new StateColors(8, ColorPalette.accent, Color.g, ColorPalette.accent);
            default:
                return new StateColors(8, ColorPalette.accent, ColorPalette.onAccent, ColorPalette.accent);
        }
    }

    private static StateColors disabledColorsFor(int variant) {
        switch (variant) {
            case 3:
                return new StateColors(12, ColorPalette.muted, ColorPalette.foreground, 0L);
            case 5:
                return new StateColors(12, ColorPalette.foreground, Color.g, 0L);
            case 6:
                return new StateColors(8, ColorPalette.accent, Color.g, ColorPalette.accent);
            default:
                return new StateColors(12, ColorPalette.foreground, ColorPalette.onAccent, 0L);
        }
    }

    /**
     * Only variant 5 has focused colours. Every other variant passes null.
     */
    private static StateColors focusedColorsFor(int variant) {
        switch (variant) {
            case 5:
                return new StateColors(12, ColorPalette.foreground, Color.b(0.2F, ColorPalette.accent), 0L);
            default:
                return null;
        }
    }

    /**
     * Only variant 4 has pressed colours. Every other variant passes null.
     */
    private static StateColors pressedColorsFor(int variant) {
        switch (variant) {
            case 4:
                return new StateColors(12, ColorPalette.muted, ColorPalette.foreground, 0L);
            default:
                return null;
        }
    }
}
