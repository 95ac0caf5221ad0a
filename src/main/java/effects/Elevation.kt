package effects

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp

/** Lifts the element above the content below it with a shadow of [elevation]. */
fun Modifier.elevated(elevation: Dp): Modifier = shadow(elevation)
