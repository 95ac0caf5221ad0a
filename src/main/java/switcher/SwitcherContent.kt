package switcher

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette

/**
 * The content of the view switcher: a progress indicator while [showFirst] (loading) holds, else
 * nothing. [secondVisible] is handed on by the switcher; this plain form draws nothing for it.
 */
@Composable
fun SwitcherContent(showFirst: Boolean, secondVisible: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (showFirst) {
            CircularProgressIndicator(Modifier.size(24.dp), color = ColorPalette.White)
        }
    }
}
