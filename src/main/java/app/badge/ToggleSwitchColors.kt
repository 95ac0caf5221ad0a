package app.badge

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Thumb, track and border colors of a switch for each of its four states (checked or not, enabled or
 * not), in the order SwitchComponent passes them.
 */
@Immutable
class ToggleSwitchColors(
    val checkedThumbColor: Color,
    val checkedTrackColor: Color,
    val checkedBorderColor: Color,
    val uncheckedThumbColor: Color,
    val uncheckedTrackColor: Color,
    val uncheckedBorderColor: Color,
    val disabledCheckedThumbColor: Color,
    val disabledCheckedTrackColor: Color,
    val disabledCheckedBorderColor: Color,
    val disabledUncheckedThumbColor: Color,
    val disabledUncheckedTrackColor: Color,
    val disabledUncheckedBorderColor: Color,
)
