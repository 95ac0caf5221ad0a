package composeui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * The app's Compose theme: the dark colour scheme of a TV screen around [content] (none by default).
 * [toggleTheme] is the host's switch between themes; the app has one.
 */
@Composable
fun AppTheme(toggleTheme: () -> Unit, content: @Composable () -> Unit = {}) {
    MaterialTheme(colorScheme = darkColorScheme(), content = content)
}
