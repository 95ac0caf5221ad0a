package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Icons an animated fill button shows until others are set: a filled and an outlined check. */
object DefaultIcons {
    val filled: @Composable () -> Unit = { Icon(Icons.Filled.CheckCircle, contentDescription = null) }
    val unfilled: @Composable () -> Unit = { Icon(Icons.Outlined.CheckCircle, contentDescription = null) }
}
