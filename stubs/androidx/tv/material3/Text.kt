// Stand-in for androidx.tv:tv-material's Text (the registry serves no version of it), handed on to Compose
// material3's Text, which does that work.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle.Default
) {
    androidx.compose.material3.Text(
        text = text, modifier = modifier, color = color, overflow = overflow, maxLines = maxLines, style = style
    )
}
