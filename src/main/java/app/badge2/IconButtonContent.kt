package app.badge2

import androidx.compose.foundation.layout.d_2
import app.snapshot.Composer
import app.snapshot.MutableState
import app.ui.model.ColorState
import com.google.android.gms.internal.measurement.B1_2
import graphics.Color
import layout.RowScope
import material.ProgressWheel
import resources.painterResource
import ui.EmptyModifier

/**
 * Icon for a button row at a fixed 20 by 20; the tint follows the press state only while the
 * button is enabled.
 */
class IconButtonContent(
    val size: Int,
    val colors: ColorState?,
    val isPressed: MutableState<Boolean>,
    val isDisabled: MutableState<Boolean>
) : (RowScope, Color, Composer, Int) -> Unit {
    override fun invoke(
        scope: RowScope,
        contentColor: Color,
        composer: Composer,
        changed: Int
    ) {
        // When shouldExecute declines, the group must still be skipped so remembered state stays
        // aligned.
        if (composer.shouldExecute(changed and 1, changed and 0x81 != 128)) {
            val iconSize = 20f
            // Limits the icon to iconSize in both directions
            val modifier = d_2.l(B1_2.x(EmptyModifier, iconSize), 0f, iconSize)
            ProgressWheel(
                painterResource(size, composer, 0),
                null,
                modifier,
                if (colors != null) {
                    // Pressed and enabled gives focused; pressed but disabled falls back to
                    // unfocused. Null colors give Color.Unspecified.
                    if (isPressed.value && !isDisabled.value) colors.focused else colors.unfocused
                } else Color.Unspecified,
                composer,
                48
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
