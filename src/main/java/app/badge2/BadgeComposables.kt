/*
 * Draws a focus-aware "view more" card in one of two layouts chosen by a ViewMoreState.
 * ViewMoreSection records focus changes on the caller's modifier in remembered state and passes
 * the flag down to whichever chip renderer the state selects. Both renderers enlarge the card by
 * 10 percent and add a 3 dp border while focused, then draw the same SurfaceCard around ViewMore
 * content. The wide variant also fixes the card at 284 by 160 dp.
 */
package app.badge2

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.LocalShapes
import app.ui.components.SurfaceCard
import app.ui.components.surfaceCardColors
import app.ui.components.surfaceCardDimensions

object BadgeComposables {
    @Composable
    fun ViewMoreSection(
        state: ViewMoreState,
        modifier: Modifier = Modifier,
        onViewMoreClicked: () -> Unit
    ) {
        // Remembered so the flag written by onFocusChanged survives recomposition, and each write
        // recomposes the chip with the new focus look.
        val isFocused = remember { mutableStateOf(false) }
        // Built on the caller's modifier and applied to the chips below.
        val base = modifier
            .onFocusChanged { isFocused.value = it.isFocused }
            .focusable(false)

        when (state) {
            ViewMoreState.ViewMoreState -> renderPlainChip(base, isFocused.value, onViewMoreClicked)
            ViewMoreState.HiddenState -> renderWideChip(base, isFocused.value, onViewMoreClicked)
        }
    }

    @Composable
    fun renderWideChip(
        modifier: Modifier = Modifier,
        isFocused: Boolean,
        onClick: () -> Unit
    ) {
        val shapes = LocalShapes.current
        // Focused cards get a scale and border in the card shape, while unfocused cards add an
        // empty Modifier so the chain stays unchanged.
        val extra = if (isFocused) {
            Modifier
                .scale(1.1f)
                .border(3.dp, ColorPalette.FocusBorder, shapes.card)
        } else Modifier

        // Size comes before the focus modifiers, so the 1.1 scale grows the fixed 284 by 160 dp
        // box to about 312 by 176 dp on screen.
        val mod = modifier
            .size(284.dp, 160.dp)
            .then(extra)

        // The arguments are passed by position, so their order must follow SurfaceCard's parameter
        // list.
        SurfaceCard(
            onClick,
            mod,
            false,
            shapes.card,
            surfaceCardColors(ColorPalette.CardBackground, ColorPalette.CardBackground),
            surfaceCardDimensions(4.dp, 4.dp, 4.dp, 4.dp, 4.dp, 4.dp)
        ) {
            ViewMore(modifier = Modifier, isTextDark = false)
        }
    }

    @Composable
    fun renderPlainChip(
        modifier: Modifier = Modifier,
        isFocused: Boolean,
        onClick: () -> Unit
    ) {
        val shapes = LocalShapes.current
        val extra = if (isFocused) {
            Modifier
                .scale(1.1f)
                .border(3.dp, ColorPalette.FocusBorder, shapes.card)
        } else Modifier

        // This chip sets no size of its own, so its bounds come from the caller's modifier and the
        // ViewMore content.
        val mod = modifier.then(extra)

        SurfaceCard(
            onClick,
            mod,
            false,
            shapes.card,
            surfaceCardColors(ColorPalette.CardBackground, ColorPalette.CardBackground),
            surfaceCardDimensions(4.dp, 4.dp, 4.dp, 4.dp, 4.dp, 4.dp)
        ) {
            ViewMore(modifier = Modifier, isTextDark = false)
        }
    }
}
