// Stand-in for androidx.tv:tv-material's Text (the registry serves no version of it), handed on to Compose
// material3's Text, which does that work.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

@Composable
fun Text(text: String, style: TextStyle) {
    androidx.compose.material3.Text(text = text, style = style)
}
