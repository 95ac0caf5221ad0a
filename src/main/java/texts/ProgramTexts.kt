package texts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/** A label of a programme's details, [fontSize] in sp; nothing without a text. */
@Composable
fun ProgramLabel(text: String?, fontSize: Int) {
    if (text != null) Text(text, fontSize = fontSize.sp)
}

/** A programme's description, cut after [maxLines] lines. */
@Composable
fun ProgramDescription(modifier: Modifier, text: String?, maxLines: Int, minLines: Int, startLine: Int) {
    Text(
        text.orEmpty().lines().drop(startLine).joinToString("\n"),
        modifier,
        maxLines = maxLines,
        minLines = minOf(minLines, maxLines),
        overflow = TextOverflow.Ellipsis,
    )
}
