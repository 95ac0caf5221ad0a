package app.badge2

import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import app.snapshot.Composer
import app.snapshot.MutableState
import app.ui.model.ColorState
import com.google.android.gms.internal.measurement.B1_2
import graphics.Color
import material.ProgressWheel
import resources.painterResource
import ui.EmptyModifier

/**
 * Smaller 16 by 16 icon with 10 end padding. The selected flag takes priority over the press state
 * when picking the tint.
 */
class SmallIconContent(
    val size: Int,
    val colors: ColorState?,
    val selected: Boolean,
    val isPressed: MutableState<Boolean>,
    val isDisabled: MutableState<Boolean>
) : (Color, Composer, Int) -> Unit {
    override fun invoke(
        value: Color,
        composer: Composer,
        valueGroup: Int
    ) {
        if (composer.shouldExecute(valueGroup and 1, valueGroup and 0x11 != 16)) {
            // End padding of 10 only; the mask marks the other paddings as defaults
            val padded = c_2.l(EmptyModifier, 0.0f, 0.0f, 10f, 0.0f, 11)
            val iconSize = 16f
            val modifier = d_2.l(B1_2.x(padded, iconSize), 0f, iconSize)
            val painter = painterResource(size, composer, 0)
            // An unselected icon always uses colors.unselected, whatever the press state. If the
            // chosen colour is null, or colors is null, the tint is Color.Unspecified.
            val tint = if (colors != null) {
                (if (!selected) {
                    colors.unselected
                } else if (isPressed.value && !isDisabled.value) {
                    colors.focused
                } else {
                    colors.unfocused
                }) ?: Color.Unspecified
            } else Color.Unspecified
            ProgressWheel(painter, null, modifier, tint, composer, 48)
        } else {
            // Skipping keeps the group balanced when shouldExecute declines.
            composer.skipToGroupEnd()
        }
    }
}
