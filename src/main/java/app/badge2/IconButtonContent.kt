/*
 * Draws a 20dp icon from a drawable resource, tinted from an optional ColorState according to
 * shared press and disabled flags.
 */
package app.badge2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.model.ColorState

/**
 * Usable wherever a composable row-content lambda that takes a colour is expected.
 */
class IconButtonContent(
    val iconRes: Int,
    val colors: ColorState?,
    val isPressed: MutableState<Boolean>,
    val isDisabled: MutableState<Boolean>
) : @Composable (RowScope, Color) -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope,
        contentColor: Color
    ) {
        run {
            val iconSize = 20.dp
            // Limits the icon to iconSize in both directions
            val modifier = Modifier.width(iconSize).heightIn(0.dp, iconSize)
            Icon(
                painterResource(iconRes),
                null,
                modifier,
                if (colors != null) {
                    // Both states are read during composition, so changing either one recomposes
                    // with the new tint. The tint is focused only while pressed and enabled. With
                    // no ColorState, the tint is left unspecified.
                    if (isPressed.value && !isDisabled.value) colors.focused else colors.unfocused
                } else Color.Unspecified
            )
        }
    }
}
