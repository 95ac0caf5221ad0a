package app.badge2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.badge.Badge
import app.badge.ProvideTextStyle
import app.ui.model.Badge2

/**
 * One badge ([Badge]) with [textStyle] as the default text style of its content.
 */
@Composable
fun BadgeDisplay(modifier: Modifier, textStyle: TextStyle, item: Badge2) {
    ProvideTextStyle(textStyle) {
        Badge(modifier, item)
    }
}
