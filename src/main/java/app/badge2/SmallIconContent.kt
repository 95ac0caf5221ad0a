/*
 * Draws a 16dp icon with 10dp of space after it, tinted from an optional ColorState by selection
 * and shared press and disabled flags.
 */
package app.badge2

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.model.ColorState

class SmallIconContent(
    val iconRes: Int,
    val colors: ColorState?,
    val selected: Boolean,
    val isPressed: MutableState<Boolean>,
    val isDisabled: MutableState<Boolean>
) : @Composable (Color) -> Unit {
    @Composable
    override fun invoke(
        value: Color
    ) {
        run {
            // End padding of 10 only
            val padded = Modifier.padding(end = 10.dp)
            val iconSize = 16.dp
            // The padding comes before the size, so the 10dp end space is added outside the 16dp
            // width.
            val modifier = padded.width(iconSize).heightIn(0.dp, iconSize)
            val painter = painterResource(iconRes)
            // A button that is not selected always uses the disabled colour, even while pressed. A
            // selected one uses focused only while pressed and enabled, and unfocused otherwise.
            // Any null choice falls back to an unspecified tint.
            val tint = if (colors != null) {
                (if (!selected) {
                    colors.disabled
                } else if (isPressed.value && !isDisabled.value) {
                    colors.focused
                } else {
                    colors.unfocused
                }) ?: Color.Unspecified
            } else Color.Unspecified
            Icon(painter, null, modifier, tint)
        }
    }
}
