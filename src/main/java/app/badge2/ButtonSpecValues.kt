package app.badge2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.badge.StateColors
import app.theme.ColorPalette

/**
 * The state colours and paddings of the Java button presets ([ButtonSizeSpec]): Java can't hold a
 * Compose Color nor call the dp builders, so a preset names palette roles and numbers of dp.
 */
object ButtonSpecValues {

    /** A colour a preset names. MUTED and SHADE are the palette's dark greys. */
    enum class Role(internal val color: () -> Color) {
        BACKGROUND({ ColorPalette.background }),
        FOREGROUND({ ColorPalette.foreground }),
        ACCENT({ ColorPalette.accent }),
        ON_ACCENT({ ColorPalette.onAccent }),
        MUTED({ ColorPalette.Grey500 }),
        SHADE({ ColorPalette.Grey700 }),
        /** The accent at 20 % opacity. */
        FAINT_ACCENT({ ColorPalette.accent.copy(alpha = 0.2f) }),
        TRANSPARENT({ Color.Transparent }),
        UNSPECIFIED({ Color.Unspecified }),
    }

    /** A state's colours; without [iconTint] the tint is unspecified. */
    @JvmStatic
    fun colors(text: Role, background: Role, iconTint: Role?): StateColors =
        StateColors(text.color(), background.color(), (iconTint ?: Role.UNSPECIFIED).color())

    @JvmStatic
    fun padding(start: Int, top: Int, end: Int, bottom: Int): PaddingValues =
        PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

    /** A preset without padding gets the button's default (28 dp across, 8 dp down). */
    @JvmStatic
    fun paddingOrDefault(padding: PaddingValues?): PaddingValues = padding ?: padding(28, 8, 28, 8)
}
