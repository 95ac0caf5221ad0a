/*
 * Turns a variant number into a full set of button settings for AnimatedButtonStyle: padding plus
 * state colours for the default, hovered, disabled, focused and pressed states. The first
 * constructor calls six private lookup switches with the same variant. The second constructor
 * takes the settings directly instead. Both pass IconPosition.START and route the padding through
 * ButtonSpecValues.paddingOrDefault.
 */
package app.badge2;

import app.badge.IconPosition;
import app.badge.StateColors;
import app.badge.StyleKind;
import app.badge2.ButtonSpecValues.Role;
import androidx.compose.ui.graphics.Color;
import androidx.compose.foundation.layout.PaddingValues;

/**
 * Button preset whose padding, state colours and flags are picked by a variant number (1-6, anything else
 * falls back to the variant 2 values).
 */
public abstract class ButtonSizeSpec extends AnimatedButtonStyle {
    /**
     * Worked example: variant 5 gives padding (12, 8, 12, 8) and default colours
     * ON_ACCENT/FOREGROUND. It takes the shared hovered set, disabled FOREGROUND/TRANSPARENT,
     * focused FOREGROUND/FAINT_ACCENT, and no pressed colours.
     */
    public ButtonSizeSpec(StyleKind styleKind, int variant) {
        super(styleKind, IconPosition.START, ButtonSpecValues.paddingOrDefault(paddingFor(variant)), defaultColorsFor(variant), hoveredColorsFor(variant), disabledColorsFor(variant), focusedColorsFor(variant), pressedColorsFor(variant));
    }

    public ButtonSizeSpec(StyleKind styleKind, PaddingValues padding, StateColors defaultColors, StateColors hoveredColors, StateColors disabledColors, StateColors focusedColors, StateColors pressedColors, int flags) {
        super(styleKind, IconPosition.START, ButtonSpecValues.paddingOrDefault(padding), defaultColors, hoveredColors, disabledColors, focusedColors, pressedColors);
    }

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
     * Only variants 1, 5 and 6 get explicit padding. Every other value, including any outside 1-6,
     * yields null, and that null is what paddingOrDefault receives.
     */
    private static PaddingValues paddingFor(int variant) {
        switch (variant) {
            case 1:
            case 6:
                return ButtonSpecValues.padding(0, 0, 0, 0);
            case 3:
            case 4:
                // Reads the start placement so that its class gets initialised.
                IconPosition placement = IconPosition.START;
                return null;
            case 5:
                return ButtonSpecValues.padding(12, 8, 12, 8);
            default:
                return null;
        }
    }

    /**
     * Variants 1, 2 and any unlisted value share the BACKGROUND/FOREGROUND pair. Only variant 6
     * supplies a third role here.
     */
    private static StateColors defaultColorsFor(int variant) {
        switch (variant) {
            case 3:
                return ButtonSpecValues.colors(Role.MUTED, Role.FOREGROUND, null);
            case 4:
                return ButtonSpecValues.colors(Role.FOREGROUND, Role.ON_ACCENT, null);
            case 5:
                return ButtonSpecValues.colors(Role.ON_ACCENT, Role.FOREGROUND, null);
            case 6:
                return ButtonSpecValues.colors(Role.SHADE, Role.TRANSPARENT, Role.SHADE);
            default:
                return ButtonSpecValues.colors(Role.BACKGROUND, Role.FOREGROUND, null);
        }
    }

    /**
     * Only variants 3 and 6 differ from the shared ACCENT/ON_ACCENT/ACCENT set. Variant 6 swaps
     * the middle role for TRANSPARENT, and variant 3 uses ACCENT for all three.
     */
    private static StateColors hoveredColorsFor(int variant) {
        switch (variant) {
            case 3:
                return ButtonSpecValues.colors(Role.ACCENT, Role.ACCENT, Role.ACCENT);
            case 6:
                return ButtonSpecValues.colors(Role.ACCENT, Role.TRANSPARENT, Role.ACCENT);
            default:
                return ButtonSpecValues.colors(Role.ACCENT, Role.ON_ACCENT, Role.ACCENT);
        }
    }

    /**
     * Variants 3, 5 and 6 have their own disabled colours. Variants 1, 2 and 4, and any other
     * value, fall back to FOREGROUND/ON_ACCENT.
     */
    private static StateColors disabledColorsFor(int variant) {
        switch (variant) {
            case 3:
                return ButtonSpecValues.colors(Role.MUTED, Role.FOREGROUND, null);
            case 5:
                return ButtonSpecValues.colors(Role.FOREGROUND, Role.TRANSPARENT, null);
            case 6:
                return ButtonSpecValues.colors(Role.ACCENT, Role.TRANSPARENT, Role.ACCENT);
            default:
                return ButtonSpecValues.colors(Role.FOREGROUND, Role.ON_ACCENT, null);
        }
    }

    /**
     * Only variant 5 has focused colours; every other variant passes null for the focused state.
     */
    private static StateColors focusedColorsFor(int variant) {
        switch (variant) {
            case 5:
                return ButtonSpecValues.colors(Role.FOREGROUND, Role.FAINT_ACCENT, null);
            default:
                return null;
        }
    }

    /**
     * Only variant 4 has pressed colours (MUTED/FOREGROUND); every other variant passes null.
     */
    private static StateColors pressedColorsFor(int variant) {
        switch (variant) {
            case 4:
                return ButtonSpecValues.colors(Role.MUTED, Role.FOREGROUND, null);
            default:
                return null;
        }
    }
}
