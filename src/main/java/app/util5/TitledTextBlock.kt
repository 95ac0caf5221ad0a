package app.util5

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

/**
 * A channel of an offer's list: its logo, loaded from the icon address, above its name.
 */
@Composable
fun TitledTextBlock(icon: String, title: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        AsyncImage(icon, title, Modifier.width(27.dp).height(19.dp))
        Text(title)
    }
}
