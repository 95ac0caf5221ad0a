/*
 * Wraps BadgeDisplay as a composable function value that takes a badge, modifier and text style
 * and forwards each one unchanged.
 */
package app.badge2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui.model.Badge2

class BadgeContent : @Composable (Badge2, Modifier, TextStyle) -> Unit {
    @Composable
    override fun invoke(
        badge: Badge2,
        badgeModifier: Modifier,
        textStyle: TextStyle
    ) {
        BadgeDisplay(
            modifier = badgeModifier,
            item = badge,
            textStyle = textStyle
        )
    }
}
