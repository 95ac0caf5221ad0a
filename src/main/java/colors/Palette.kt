package colors

import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

/** Surface colours of the shared components: the view switcher's bar, chips and dialogs. */
object Palette {
    val switcherBackground: Color = ColorPalette.Grey600
    val chipTint: Color = ColorPalette.White
    val dialogBackground: Color = ColorPalette.Grey700
}
