/*
 * Draws one tag with no theme lookups: the caller's text, style and colour, filled and framed with
 * rounded 4 dp corners, so the frame always matches the text colour.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A badge's text in a thin frame of its [color], over the [background] colour (ARGB; 0 for none). */
@Composable
fun TagLabel(
    modifier: Modifier?,
    text: String,
    background: Long,
    style: TextStyle,
    color: Color,
) {
    // Background and border come before padding in the chain, so both cover the whole tag while
    // the text sits 6 dp in from the sides and 2 dp from top and bottom; a null modifier adds
    // nothing.
    Text(
        text = text,
        style = style,
        color = color,
        modifier = (modifier ?: Modifier)
            .background(Color(background), RoundedCornerShape(4.dp))
            .border(1.dp, color, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}
