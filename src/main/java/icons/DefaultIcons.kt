package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Icons an animated fill button shows until others are set, in the colour it gives: a filled and an outlined check. */
object DefaultIcons {
    val filled: @Composable (Color) -> Unit = { color -> Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = color) }
    val unfilled: @Composable (Color) -> Unit = { color -> Icon(Icons.Outlined.CheckCircle, contentDescription = null, tint = color) }
}
