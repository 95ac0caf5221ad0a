package app.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.AppText

/**
 * The app's text ([AppText]) under the name these callers use: [style], where a given [color] or [textAlign]
 * overrides the style's.
 */
@Composable
fun BasicText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
) = AppText(text = text, modifier = modifier, color = color, style = style, textAlign = textAlign)
