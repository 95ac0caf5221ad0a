/*
 * Renders a text badge. Badge reads focus from LocalBadgeState and picks text, background and
 * border colours from the badge's Style. It resolves the badge text against the current Context
 * and passes everything to BadgeText. BadgeText draws a small-shaped Surface with an optional 1dp
 * border.
 */
@file:JvmName("BadgeKt")

package app.badge

import app.ui.components.AppText as BasicText
import androidx.compose.foundation.border
import androidx.compose.material.Surface
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.LocalShapes
import app.ui.model.Badge2
import app.ui.model.FocusState
import app.ui.model.Style

/**
 * Static and defaulting to UNFOCUSED, so badges outside any provider render unfocused; changing
 * the provided value recomposes everything under that provider.
 */
val LocalBadgeState = staticCompositionLocalOf<FocusState> { FocusState.UNFOCUSED }

@Composable
fun Badge(
    modifier: Modifier,
    badge: Badge2
) {
    val focused = (LocalBadgeState.current == FocusState.FOCUSED)
    val style = badge.style
    // Each colour is recomputed whenever focus flips or a different badge object arrives.
    val textColor = remember(focused, badge) {
        derivedStateOf { style.textColor(focused) }
    }
    val backgroundColor = remember(focused, badge) {
        derivedStateOf { style.backgroundColor(focused) }
    }
    val borderColor = remember(focused, badge) {
        derivedStateOf { style.borderColor(focused) }
    }
    // Null text becomes an empty string, so the surface and border still draw.
    BadgeText(
        modifier, badge.text?.resolveString(LocalContext.current) ?: "",
        textColor.value, backgroundColor.value, borderColor.value
    )
}

// The focused color applies when the badge is focused and the style sets one; otherwise the normal color.
private fun Style.textColor(focused: Boolean): Color = if (focused) focusedTextColor ?: textColor else textColor
/**
 * A null result means no fill; BadgeText turns it into Transparent.
 */
private fun Style.backgroundColor(focused: Boolean): Color? = if (focused) focusedBackgroundColor ?: backgroundColor else backgroundColor
/**
 * A null result means BadgeText adds no border modifier at all.
 */
private fun Style.borderColor(focused: Boolean): Color? = if (focused) focusedBorderColor ?: borderColor else borderColor

@Composable
@JvmName("BadgeText")
fun BadgeText(
    modifier: Modifier, text: String, textColor: Color, backgroundColor: Color?, borderColor: Color?
) {
    // The border uses the same small shape as the Surface, so the outline follows its corners.
    var borderModifier: Modifier = Modifier
    if (borderColor != null) {
        borderModifier = borderModifier.border(1.dp, borderColor, LocalShapes.current.small)
    }
    // The positional arguments are modifier, shape and colour, in that order.
    Surface(
        modifier.then(borderModifier), LocalShapes.current.small,
        backgroundColor ?: Color.Transparent
    ) {
        BasicText(text, style = TextStyle(color = textColor))
    }
}
