package app.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui.components.AppText

/**
 * A header text of the track lists: the app's text in [style].
 */
@Composable
fun ComposeText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) {
    AppText(text = text, modifier = modifier, style = style)
}
