/*
 * Lays out a horizontally centred column: a row of 32 dp images loaded by Coil from the logo URLs,
 * and below it an optional line of white text.
 */
package app.ui.metadata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.BasicText
import coil3.compose.AsyncImage

/**
 * A VOD programme's providers under its poster: their logos in a row, then their names, if any.
 */
@Composable
fun MetadataList(modifier: Modifier?, logos: List<String>, text: String?) {
    // A null modifier falls back to the plain Modifier, so callers may pass none.
    Column(
        modifier ?: Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each URL gets its own 32 dp square with no content description, in list order.
            logos.forEach { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(32.dp)) }
        }
        // A null text adds nothing; an empty string still adds a text element.
        if (text != null) BasicText(text, style = TextStyle(color = Color.White))
    }
}
