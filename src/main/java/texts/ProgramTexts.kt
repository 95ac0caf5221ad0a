package texts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import theme.LocalColorPalette

/** A label of a programme's details, [fontSize] in sp; nothing without a text. Both texts take the palette's text colour. */
@Composable
fun ProgramLabel(text: String?, fontSize: Int) {
    if (text != null) Text(text, color = LocalColorPalette.current.onBackground, fontSize = fontSize.sp)
}

/** A programme's description, cut after [maxLines] lines. */
@Composable
fun ProgramDescription(modifier: Modifier, text: String?, maxLines: Int, minLines: Int, startLine: Int) {
    Text(
        text.orEmpty().lines().drop(startLine).joinToString("\n"),
        modifier,
        color = LocalColorPalette.current.onBackground,
        maxLines = maxLines,
        minLines = minOf(minLines, maxLines),
        overflow = TextOverflow.Ellipsis,
    )
}
