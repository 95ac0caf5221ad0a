package app.badge2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * The radio mark of the item at [index] in a list: a ring, with a filled dot ("on") when [index]
 * is [selectedIndex]. With no selected index every mark is off. Drawn in the current content
 * colour.
 */
@Composable
fun RadioButtonOnOff(
    index: Int,
    modifier: Modifier = Modifier,
    selectedIndex: Int? = null,
) {
    val color = LocalContentColor.current
    val on = index == selectedIndex
    Canvas(modifier = modifier.size(20.dp)) {
        val strokeWidth = 2.dp.toPx()
        drawCircle(color = color, radius = (size.minDimension - strokeWidth) / 2, style = Stroke(strokeWidth))
        if (on) {
            drawCircle(color = color, radius = size.minDimension / 4)
        }
    }
}
