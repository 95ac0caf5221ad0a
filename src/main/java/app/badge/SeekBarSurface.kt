package app.badge

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import app.badge2.AnimatedButtonStyle

/**
 * Content of the surface: provides [textStyle] to the label content.
 */
internal fun seekBarSurfaceContent(
    textStyle: TextStyle,
    style: AnimatedButtonStyle,
    colors: SeekBarColors,
    label: String,
    mapper: (Boolean) -> Unit,
    enabled: Boolean,
    focusState: MutableState<Boolean>
): @Composable BoxScope.() -> Unit = {
    ProvideTextStyle(textStyle) {
        // Composed inside ProvideTextStyle so the label reads textStyle instead of whatever
        // text style encloses this surface.
        SurfaceLabel(style, colors, label, mapper, enabled, focusState)
    }
}
