package app.util5

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A line of text in a list, such as the count of the channels left out; the subtitle, when given,
 * goes under it.
 */
@Composable
fun SectionHeader(title: String, subtitle: String?) {
    Column {
        Text(title)
        if (subtitle != null) Text(subtitle)
    }
}
