package app.theme

import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test

class ColorPaletteTest {
    private val colors = lightColors(
        primary = Color(0xFF000001),
        secondary = Color(0xFF000002),
        surface = Color(0xFF000003),
        error = Color(0xFF000004),
        onPrimary = Color(0xFF00000A),
        onError = Color(0xFF00000B),
    )

    @Test
    fun themeFillsTakeOnPrimaryErrorTakesOnErrorOthersUnspecified() {
        with(ColorPalette) {
            assertEquals(colors.onPrimary, colors.contentColorFor(colors.primary))
            assertEquals(colors.onPrimary, colors.contentColorFor(colors.surface))
            assertEquals(colors.onPrimary, colors.contentColorFor(ColorPalette.Red200))
            assertEquals(colors.onError, colors.contentColorFor(colors.error))
            assertEquals(Color.Unspecified, colors.contentColorFor(ColorPalette.Yellow))
        }
    }
}
